/*
 * Acts as the app's storage facade through one lazily created instance: getters and setters
 * convert beans to JSON and back, keeping some values in a user preferences store that needs no
 * id, per-account values in a person preferences store tied to the user id, and larger cached
 * reports in DAOs that read a per-user Realm file. init must run first, because it supplies the
 * Context every store uses and prepares Realm. The user id, taken from preferences or web cookies,
 * selects the person store and Realm file, and clearLogin discards both for the next account. File
 * and school-cache work runs on io threads, reporting on the main thread.
 */
package com.galvevio.student.service.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.galvevio.base.listener.action.SszAction1;
import com.galvevio.base.util.TimeUtil;
import com.galvevio.student.manager.CustomGson;
import com.galvevio.student.service.common.SszSubscriber;
import com.galvevio.student.service.net.bean.CheckCorrectTaskBean;
import com.galvevio.student.service.net.bean.ClientMainConfigResultBean;
import com.galvevio.student.service.net.bean.GetAllMasteryBean;
import com.galvevio.student.service.net.bean.GetAnalysisResultBean;
import com.galvevio.student.service.net.bean.GetClassesBean;
import com.galvevio.student.service.net.bean.GetMasteryRankingResultBean;
import com.galvevio.student.service.net.bean.GetMasteryResultBean;
import com.galvevio.student.service.net.bean.GetPaperByDurationResultBean;
import com.galvevio.student.service.net.bean.GetPaperReportBean;
import com.galvevio.student.service.net.bean.GetProfileBean;
import com.galvevio.student.service.net.bean.GetReportRankingResultBean;
import com.galvevio.student.service.net.bean.GetSchoolResultBean;
import com.galvevio.student.service.net.bean.GetSchoolsRegionBean;
import com.galvevio.student.service.net.bean.GetStudentHomeInfoBean;
import com.galvevio.student.service.net.bean.GetStudentPapersBean;
import com.galvevio.student.service.net.bean.GetSummerPapersBean;
import com.galvevio.student.service.net.bean.GetTeachBookBean;
import com.galvevio.student.service.net.bean.MasteryBean;
import com.galvevio.student.service.net.bean.MessageBean;
import com.galvevio.student.service.net.bean.SplashScreenResultBean;
import com.galvevio.student.service.storage.dao.ConditionDao;
import com.galvevio.student.service.storage.dao.ImproveDao;
import com.galvevio.student.service.storage.dao.SuitPapersDao;
import com.galvevio.student.service.storage.dao.WrongBookDao;
import com.galvevio.student.service.storage.preferences.PersonSharedPreferences;
import com.galvevio.student.service.storage.preferences.UserSharedPreferences;
import com.galvevio.student.service.web.WebService;
import com.galvevio.student.util.Check;
import com.galvevio.student.util.ConfigUtil;
import com.galvevio.student.util.FileUtil;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.exceptions.RealmError;
import io.realm.exceptions.RealmFileException;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class StorageService implements RealmProvider {

    private static final String TAG = "StorageService";

    private static final long APP_SCHEMA_VERSION = 1;
    /**
     * Version stamped on each per-user Realm file; because that configuration uses
     * deleteRealmIfMigrationNeeded, a schema mismatch discards the cached data rather than
     * migrating it.
     */
    private static final long PERSON_SCHEMA_VERSION = 2;

    private static final String APP_REALM_FILE_NAME = "v1.app.realm";
    /**
     * Per-user Realm files are named by joining this prefix, the user id and the suffix below.
     */
    private static final String PERSON_REALM_FILE_PREFIX = "v1.person.";
    private static final String REALM_FILE_SUFFIX= ".realm";

    /**
     * Single shared instance, created on the first call to getsInstance and never replaced
     * afterwards.
     */
    private static StorageService sInstance;

    /**
     * Set by init; the preferences stores and the asset copy all need it, so init must run before
     * any of them is used.
     */
    private Context context;
    private Realm appRealm;

    private UserSharedPreferences userSharedPreferences;
    private PersonSharedPreferences personSharedPreferences;

    /**
     * Opened lazily by getPersonRealm for the user id current at that moment and kept until
     * closePersonRealm, so it must be closed before another user's file can be opened.
     */
    private Realm personRealm;

    /**
     * The DAOs are created lazily and receive this service as their RealmProvider, so they all
     * read the same cached per-user Realm.
     */
    private SuitPapersDao suitPapersDao;
    private ImproveDao improveDao;
    private WrongBookDao wrongBookDao;
    private ConditionDao conditionDao;

    private StorageService() {
    }

    /**
     * Synchronized, like the other lazy getters, so callers on io and main threads share one
     * instance instead of each creating their own.
     */
    private synchronized ConditionDao getConditionDao() {
        if (conditionDao == null) {
            conditionDao = new ConditionDao(this);
        }
        return conditionDao;
    }

    private synchronized ImproveDao getImproveDao() {
        if (improveDao == null) {
            improveDao = new ImproveDao(this);
        }
        return improveDao;
    }

    /**
     * Returns null while no user id can be resolved; once built, the store stays bound to that id
     * until clearLogin resets the field, even if the saved id later changes.
     */
    private synchronized PersonSharedPreferences getPersonSharedPreferences() {
        String userId = getUserId();
        if (personSharedPreferences == null && !TextUtils.isEmpty(userId)) {
            personSharedPreferences = new PersonSharedPreferences(context, userId);
        }
        return personSharedPreferences;
    }

    private synchronized SuitPapersDao getSuitPapersDao() {
        if (suitPapersDao == null) {
            suitPapersDao = new SuitPapersDao(this);
        }
        return suitPapersDao;
    }

    /**
     * The user store needs no user id, so it can be built whenever init has set the Context.
     */
    private synchronized UserSharedPreferences getUserSharedPreferences() {
        if (userSharedPreferences == null) {
            userSharedPreferences = new UserSharedPreferences(context);
        }
        return userSharedPreferences;
    }

    /************************************************************************************
     * Public APIs.
     ************************************************************************************/

    public static synchronized StorageService getsInstance() {
        // Created under the class lock; the new instance has no Context until init is called on
        // it.
        if (sInstance == null) {
            sInstance = new StorageService();
        }
        return sInstance;
    }

    public void addSplashScreenTodayShowedTime(int splashScreenId){
        // The key joins the screen id and today's start time with an underscore, so id 7 gives
        // "7_" followed by that time; each new day yields a new key and therefore starts counting
        // from nothing.
        String splashScreenIdTodayShowed = String.format("%d_%s", splashScreenId, TimeUtil.getTodayBeginTime());
        getUserSharedPreferences().addSplashScreenTodayShowedTime(splashScreenIdTodayShowed);
    }

    public void clearLogin() {
        // Dropping the cached person store first lets the next lookup build one for whichever id
        // is saved next; closing the person Realm makes the next getPersonRealm open that user's
        // file.
        personSharedPreferences = null;
        getUserSharedPreferences().clear();
        closePersonRealm();
    }

    public void clearTensorFlowFile(){
        Observable<Boolean> clearTensorFlowFile = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                FileUtil.deleteFiles(FileUtil.Path.TENSOR_FLOW_DIR);
            }
        });
        // The empty subscriber only triggers the deletion on an io thread; this method returns
        // before the directory is actually removed.
        clearTensorFlowFile.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
            }
        });
    }

    public void closeRealm() {
        closePersonRealm();
        closeAppRealm();
    }

    public void getAllConditionBean(String masteryType, SszAction1<GetAllMasteryBean.AllMasteryBean> action) {
        // The result reaches the action callback through the condition DAO, which also holds the
        // mastery and ranking JSON.
        getConditionDao().getAllCondition(masteryType, action);
    }

    public void getAllMastery(String masteryType,SszAction1<List<MasteryBean>> action) {
        getConditionDao().getAllMastery(masteryType, action);
    }

    public GetAnalysisResultBean.AnalysisData getAnalysisData() {
        // Per-user beans are kept as JSON strings in the person store and rebuilt on read; the
        // other bean getters below follow the same pattern.
        String analysisDataJson = getPersonSharedPreferences().getAnalysisData();
        return CustomGson.getsInstance().fromJson(analysisDataJson, GetAnalysisResultBean.AnalysisData.class);
    }

    public String getApiUrl() {
        return getUserSharedPreferences().getApiUrl();
    }

    public String getApiUrlDebug() {
        return getUserSharedPreferences().getApiUrlDebug();
    }

    public String getAssessToken() {
        return getUserSharedPreferences().getAssessToken();
    }
    public int getCachedVersionCode() {
        return getUserSharedPreferences().getCachedVersionCode();
    }


    public  CheckCorrectTaskBean.DataBean getCheckCorrectTask() {
        String dataJson = getPersonSharedPreferences().getCheckCorrectTask();
        return  CustomGson.getsInstance().fromJson(dataJson, CheckCorrectTaskBean.DataBean.class);
    }

    public List<GetClassesBean.ClassBean> getClasses() {
        String classesJson = getPersonSharedPreferences().getClasses();
        // The anonymous TypeToken subclass keeps the list's element type at runtime, which a plain
        // List.class would lose to erasure.
        return CustomGson.getsInstance().fromJson(classesJson, new TypeToken<List<GetClassesBean.ClassBean>>() {
        }.getType());
    }

    public ClientMainConfigResultBean.DataBean getClientMainConfigBean() {
        // Read from the user store rather than the person store, so it does not depend on a user
        // id being known.
        String configJson = getUserSharedPreferences().getClientMainConfigJson();
        return CustomGson.getsInstance().fromJson(configJson, ClientMainConfigResultBean.DataBean.class);
    }

    public String getCurrentMasteryType() {
        return getPersonSharedPreferences().getCurrentMasteryType();
    }

    public boolean getDebugEventToast() {
        return getUserSharedPreferences().getEventToastDebug();
    }

    public Long getHolidayTipsAlertTime(){
        return getUserSharedPreferences().getHolidayTipsAlertTime();
    }

    public String getHomeUrl(){
        return getUserSharedPreferences().getHomeUrl();
    }

    public long getLastNetRqtSchoolsTime() {
        return getUserSharedPreferences().getLastNetRqtSchoolsTime();
    }

    public GetMasteryResultBean.DataBean getMastery(String masteryType) {
        // The JSON comes from the Realm-backed condition DAO keyed by mastery type, matching
        // saveMastery, which stores under the bean's own type.
        String masteryJson = getConditionDao().getMastery(masteryType);
        return CustomGson.getsInstance().fromJson(masteryJson, GetMasteryResultBean.DataBean.class);
    }

    public GetMasteryRankingResultBean.DataBean getMasteryRanking(int groupId) {
        // Keyed by group id, the same key saveMasteryRanking writes under.
        String masteryRankingJson = getConditionDao().getMasteryRanking(groupId);
        return CustomGson.getsInstance().fromJson(masteryRankingJson, GetMasteryRankingResultBean.DataBean.class);
    }

    public List<MessageBean> getMessageBeanList() {
        String messageBeanListJson = getPersonSharedPreferences().getMessageBeanList();
        return CustomGson.getsInstance().fromJson(messageBeanListJson
                , new TypeToken<List<MessageBean>>() {
                }.getType());
    }

    public GetPaperByDurationResultBean.PaperByDurationData getPaperByDurationData(long startTime, long endTime) {
        // The start and end times are passed to the improve DAO as the lookup, mirroring the pair
        // savePaperByDurationData stores under.
        String paperByDurationListJson = getImproveDao().findPaperByDuration(startTime, endTime);
        return CustomGson.getsInstance().fromJson(paperByDurationListJson, GetPaperByDurationResultBean.PaperByDurationData.class);
    }

    public GetPaperReportBean.PaperReportBean getPaperReport(String paperId) {
        String paperReportJson=  getImproveDao().getPaperReport(paperId);
        return CustomGson.getsInstance().fromJson(paperReportJson, GetPaperReportBean.PaperReportBean.class);
    }

    /**
     * You can only read object in UI thread.
     */
    @Override
    public Realm getPersonRealm() {
        // Realm instances are bound to the thread that opened them; this check keeps the single
        // cached instance confined to the main thread.
        Check.beTrue(Thread.currentThread() == Looper.getMainLooper().getThread());
        if (personRealm == null) {
            // getUserId may fall back to web cookies here, and the id it returns picks the Realm
            // file name.
            RealmConfiguration personRealmConfig = buildPersonRealmConfiguration(getUserId());
            personRealm = Realm.getInstance(personRealmConfig);
        }
        return personRealm;
    }

    public GetProfileBean.ProfileBean getProfile() {
        String profileJson = getPersonSharedPreferences().getProfile();
        return CustomGson.getsInstance().fromJson(profileJson, GetProfileBean.ProfileBean.class);
    }

    public GetReportRankingResultBean.DataBean getReportRanking(String paperId) {
        // Keyed by paper id, as written by saveReportRanking.
        String reportRankingJson = getConditionDao().getReportRanking(paperId);
        return CustomGson.getsInstance().fromJson(reportRankingJson, GetReportRankingResultBean.DataBean.class);
    }

    public void getSchools(SszAction1<List<GetSchoolsRegionBean>> callback) {
        // With no callback nothing could receive the result, so no background read is started.
        if (callback == null) {
            return;
        }
        SszSubscriber<GetSchoolResultBean> bSubscriber = new SszSubscriber<GetSchoolResultBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A read or parse failure is passed to the callback as null after the base
                // subscriber has handled the error.
                callback.call(null);
            }

            @Override
            public void onNext(GetSchoolResultBean bean) {
                callback.call(bean.getGetSchoolsRegionBeanList());
            }
        };
        Observable.create(new Observable.OnSubscribe<GetSchoolResultBean>() {
            @Override
            public void call(Subscriber<? super GetSchoolResultBean> subscriber) {
                String schoolsJson = getUserSharedPreferences().getSchoolsJson();
                GetSchoolResultBean bean = new GetSchoolResultBean();
                // When nothing is cached, an unparsed default bean is still emitted, so the
                // callback receives whatever list that bean holds by default rather than an error.
                if (!TextUtils.isEmpty(schoolsJson)) {
                    bean.parseResultJson(schoolsJson);
                }
                subscriber.onNext(bean);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(bSubscriber);
    }

    public Map<String, ?> getSharedPreferencesAll() {
        Map<String, Object> all = new HashMap<>();

        Map<String, ?> userPrefs = getUserSharedPreferences().getAll();
        if (userPrefs != null) {
            all.putAll(userPrefs);
        }

        // User entries are copied first and person entries second, so a key present in both maps
        // ends up with the person value.
        Map<String, ?> personPrefs = getPersonSharedPreferences().getAll();
        if (personPrefs != null) {
            all.putAll(personPrefs);
        }

        return all;
    }

    public SplashScreenResultBean.DataBean getSplashScreen() {
        return CustomGson.getsInstance().fromJson(getUserSharedPreferences().getSplashScreen()
                , SplashScreenResultBean.DataBean.class);
    }

    public int getSplashScreenTodayShowedTime(int splashScreenId){
        // Builds the key exactly as addSplashScreenTodayShowedTime does; any difference here would
        // miss the counts stored there.
        String splashScreenIdTodayShowed = String.format("%d_%s",splashScreenId,TimeUtil.getTodayBeginTime());
        return getUserSharedPreferences().getSplashScreenTodayShowedTime(splashScreenIdTodayShowed);
    }

    public boolean getStudentFirstDoubleSwipe() {
        return getUserSharedPreferences().getStudentFirstDoubleSwipe();
    }

    public GetStudentHomeInfoBean.DataBean getStudentHomeInfo(){
        String jStudentHomeInfo = getPersonSharedPreferences().getStudentHomeInfo();
        return CustomGson.getsInstance().fromJson(jStudentHomeInfo,GetStudentHomeInfoBean.DataBean.class);
    }

    public GetStudentPapersBean.StudentPapersDataBean getStudentPapers() {
        String paperJson = getPersonSharedPreferences().getStudentPapers();
        return CustomGson.getsInstance().fromJson(paperJson, GetStudentPapersBean.StudentPapersDataBean.class);
    }

    public void getStudentsSuitPapers(String paperId,SszAction1<GetSummerPapersBean.SummerPapersBean> action) {
        // Unlike the JSON getters, suit papers come back through the action callback handed to the
        // DAO rather than as a return value.
        getSuitPapersDao().getStudentsSuitPapers(paperId, action);
    }

    public GetTeachBookBean.DataBean getTeachBooks() {
        String teachBookBeanJson = getPersonSharedPreferences().getTeachBooks();
        return CustomGson.getsInstance().fromJson(teachBookBeanJson, GetTeachBookBean.DataBean.class);
    }

    public String getUserId() {
        // If the user store has no id, the web cookies are tried once; an id that is still missing
        // comes back as an empty string, never null, and getPersonSharedPreferences treats that as
        // no user.
        if (getUserSharedPreferences().getUserId() == null) {
            tryGetWebCookieUserInfo();
        }
        String id = getUserSharedPreferences().getUserId();
        if (id == null) {
            return "";
        }
        return id;
    }

    public String getUserName() {
        // Same fallback as getUserId; a successful cookie read also overwrites the stored id and
        // phone, because all three values are saved together.
        if (getUserSharedPreferences().getUserName() == null) {
            tryGetWebCookieUserInfo();
        }
        String name = getUserSharedPreferences().getUserName();
        if (name == null) {
            return "";
        }
        return name;
    }

    public String getUserPhone() {
        if (getUserSharedPreferences().getUserPhone() == null) {
            tryGetWebCookieUserInfo();
        }
        String name = getUserSharedPreferences().getUserPhone();
        if (name == null) {
            return "";
        }
        return name;
    }

    public String getWebSiteDebug() {
        return getUserSharedPreferences().getWebsiteDebug();
    }

    public String getWebsiteUrl() {
        return getUserSharedPreferences().getWebsiteUrl();
    }

    public synchronized WrongBookDao getWrongBookDao() {
        if (wrongBookDao == null) {
            wrongBookDao = new WrongBookDao(this);
        }
        return wrongBookDao;
    }

    public boolean hasSetCurrentMasteryType() {
        // A null type and an empty string both count as unset.
        return !TextUtils.isEmpty(getCurrentMasteryType());
    }

    public boolean hasShowIntroGuide() {
        return getUserSharedPreferences().hasShowIntroGuide();
    }

    public boolean hasToken() {
        // A null token and an empty one both count as having no token.
        return !TextUtils.isEmpty(getAssessToken());
    }

    public void init(Context context) {
        this.context = context;
        // Realm.init must run before any RealmConfiguration is built.
        Realm.init(context);
        RealmConfiguration appConfig;
        // The default configuration uses Realm's default file name and settings; per-user data
        // goes through buildPersonRealmConfiguration instead.
        appConfig = new RealmConfiguration.Builder()
                .build();
        Realm.setDefaultConfiguration(appConfig);
        // Opening the default instance here detects a corrupt or unreadable file early; in that
        // case the file is deleted and the same configuration set again, so later opens start from
        // an empty default Realm.
        try {
            Realm.getDefaultInstance();
        } catch (RealmError | RealmFileException e) {
            resetRealm(appConfig);
        }
    }

    public boolean isNeedModifyName(){
        return getPersonSharedPreferences().isNeedModifyName();
    }

    public boolean isServiceBundle() {
        return getUserSharedPreferences().isServiceBundle();
    }

    public Observable<Boolean> prepareTensorFlowFilesObservable(){
        // No scheduler is set here, so the copying runs on whichever thread subscribes unless the
        // caller adds subscribeOn; a single Boolean is emitted.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean success = true;
                for (String f : FileUtil.Path.TENSOR_FLOW_FILES) {
                    String path = FileUtil.Path.TENSOR_FLOW_DIR + f;
                    // Files already present are neither copied nor checked again, so a run in
                    // which every file exists emits true without touching the assets.
                    if (!FileUtil.isFileExist(path)) {
                        try {
                            // A failed copy is not decisive on its own: the exception is printed
                            // only in debug mode, and success depends on whether the file exists
                            // afterwards.
                            FileUtil.copyAssetsToSD(context, f, path);
                        } catch (IOException e) {
                            if (ConfigUtil.debugMode) {
                                e.printStackTrace();
                            }
                        }
                        success = FileUtil.isFileExist(path);
                        // The first file still missing after its copy stops the loop with false,
                        // and the files after it are not attempted.
                        if (!success) {
                            break;
                        }
                    }
                }
                subscriber.onNext(success);
            }
        });
    }

    public void removeSharedPreferences(String key) {
        // The user store is checked first, so a key present in both stores is removed only from
        // the user store; a key found in neither store is ignored.
        if (getUserSharedPreferences().contains(key)) {
            getUserSharedPreferences().remove(key);
        } else {
            if (getPersonSharedPreferences().contains(key)) {
                getPersonSharedPreferences().remove(key);
            }
        }
    }

    public void saveAllConditionBean(String masteryType, GetAllMasteryBean.AllMasteryBean allMasteryBean){
        // Paired with getAllConditionBean; both pass the mastery type to the condition DAO as the
        // key.
        getConditionDao().updateAllCondition(masteryType,allMasteryBean);
    }
    public void saveAllMastery(String masteryType,List<MasteryBean> masteryBeans){
        getConditionDao().updateAllMastery(masteryType,masteryBeans);
    }

    public void saveAnalysisData(GetAnalysisResultBean.AnalysisData analysisData) {
        // Serialized to JSON and kept in the person store, so the value belongs to the current
        // user; the other per-user save methods work the same way.
        String analysisDataJson = CustomGson.getsInstance().toJson(analysisData);
        getPersonSharedPreferences().setAnalysisData(analysisDataJson);
    }

    public void saveApiUrlDebug(String apiUrl) {
        getUserSharedPreferences().setApiUrlDebug(apiUrl);
    }

    public void saveAssessToken(String token) {
        getUserSharedPreferences().setAssessToken(token);
    }

    public void saveBitmap(final String name, final Bitmap bitmap, final SszAction1<File> callback) {
        Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                // The bitmap is written on an io thread; the callback then runs on the main thread
                // with the resulting File, or with null if saving throws, and a null callback is
                // allowed.
                File fileName = FileUtil.saveBitmapToFile(name, true, bitmap);
                subscriber.onNext(fileName);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SszSubscriber<File>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (callback != null) {
                    callback.call(null);
                }
            }

            @Override
            public void onNext(File file) {
                if (callback != null) {
                    callback.call(file);
                }
            }
        });
    }

    public void saveCachedVersionCode(int versionCode){
        getUserSharedPreferences().saveCachedVersionCode(versionCode);
    }

    public void saveCheckCorrectTask(CheckCorrectTaskBean.DataBean bean) {
        String checkCorrectTaskJson = CustomGson.getsInstance().toJson(bean);
        getPersonSharedPreferences().setCheckCorrectTask(checkCorrectTaskJson);
    }

    public void saveClasses(List<GetClassesBean.ClassBean> classList) {
        String classesJson = CustomGson.getsInstance().toJson(classList);
        getPersonSharedPreferences().setClasses(classesJson);
    }

    public void saveDebugEventToast(boolean isShowDebug) {
        getUserSharedPreferences().setEventToastDebug(isShowDebug);
    }

    public void saveHolidayTipsAlertTime(long seconds){
        getUserSharedPreferences().saveHolidayTipsAlertTime(seconds);
    }

    public void saveMastery(GetMasteryResultBean.DataBean dataBean) {
        // A null bean is skipped because its mastery type supplies the storage key.
        if (dataBean != null) {
            String masteryJson = CustomGson.getsInstance().toJson(dataBean);
            getConditionDao().insertOrUpdateMastery(dataBean.getMasteryType(), masteryJson);
        }
    }

    public void saveMasteryRanking(int groupId, GetMasteryRankingResultBean.DataBean dataBean) {
        // Null rankings are skipped, so an earlier cached ranking for the group is kept.
        if (dataBean != null) {
            String masteryRankingJson = CustomGson.getsInstance().toJson(dataBean);
            getConditionDao().insertOrUpdateMasteryRanking(groupId, masteryRankingJson);
        }
    }

    public void saveMessageBeanList(List<MessageBean> beanList) {
        String messageBeanListJson = CustomGson.getsInstance().toJson(beanList);
        getPersonSharedPreferences().setMessageBeanList(messageBeanListJson);
    }

    public void savePaperByDurationData(long startTime, long endTime, GetPaperByDurationResultBean.PaperByDurationData data) {
        // Stored under the start and end pair, which getPaperByDurationData must repeat to read
        // the data back.
        String paperByDurationJson = CustomGson.getsInstance().toJson(data);
        getImproveDao().savePaperByDurationData(startTime, endTime, paperByDurationJson);
    }

    public void savePaperReport(String paperId, GetPaperReportBean.PaperReportBean bean) {
        String paperReportJson = CustomGson.getsInstance().toJson(bean);
        getImproveDao().updatePaperReport(paperId, paperReportJson);
    }

    public void saveProfile(GetProfileBean.ProfileBean dataBean) {
        String profileJson = CustomGson.getsInstance().toJson(dataBean);
        getPersonSharedPreferences().setProfile(profileJson);
    }

    public void saveReportRanking(String paperId, GetReportRankingResultBean.DataBean dataBean) {
        // A null bean leaves any cached ranking for this paper untouched.
        if(dataBean == null){
            return;
        }
        String reportRankingJson = CustomGson.getsInstance().toJson(dataBean);
        getConditionDao().insertOrUpdateReportRanking(paperId, reportRankingJson);
    }

    public void saveSchools(String schoolsJson) {
        // Empty input is ignored, so a blank response cannot overwrite the cached list that
        // getSchools reads.
        if (TextUtils.isEmpty(schoolsJson)) {
            return;
        }
        Observable<Boolean> saveSchools = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // The write runs on an io thread after this method returns, so a getSchools call
                // made right away may still see the old value.
                getUserSharedPreferences().setSchoolsJson(schoolsJson);
                subscriber.onNext(true);
            }
        });

        saveSchools.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
            }
        });
    }

    public void saveServiceBundle(boolean isServiceBundle){
        getUserSharedPreferences().setServiceBundle(isServiceBundle);
    }

    public void saveStudentHomeInfo(GetStudentHomeInfoBean.DataBean dataBean){
        String jStudentHomeInfo = CustomGson.getsInstance().toJson(dataBean);
        getPersonSharedPreferences().setStudentHomeInfo(jStudentHomeInfo);
    }

    public void saveStudentPapers(GetStudentPapersBean.StudentPapersDataBean dataBean) {
        String paperJson = CustomGson.getsInstance().toJson(dataBean);
        getPersonSharedPreferences().setStudentPapers(paperJson);
    }

    public void saveStudentsSuitPapers(String paperId,GetSummerPapersBean.SummerPapersBean summerPapersBean) {
        getSuitPapersDao().updateStudentsSuitPapers(paperId, summerPapersBean);
    }

    public void saveTeachBooks(GetTeachBookBean.DataBean dataBean) {
        String dataJson = CustomGson.getsInstance().toJson(dataBean);
        getPersonSharedPreferences().setTeachBooks(dataJson);
    }

    public void saveUserId(String userId) {
        // Writes only the user store; a person store that is already built stays bound to the
        // previous id until clearLogin.
        getUserSharedPreferences().saveUserId(userId);
    }

    public void saveUserName(String userName) {
        getUserSharedPreferences().saveUserName(userName);
    }

    public void saveUserPhone(String userPhone) {
        getUserSharedPreferences().saveUserPhone(userPhone);
    }

    public void saveWebSiteDebug(String webSiteDebug) {
        getUserSharedPreferences().setWebSiteDebug(webSiteDebug);
    }

    public void setApiUrl(String apiUrl){
        getUserSharedPreferences().setApiUrl(apiUrl);
    }

    public void setClientMainConfigBean(ClientMainConfigResultBean.DataBean clientMainConfigBean) {
        String configJson = CustomGson.getsInstance().toJson(clientMainConfigBean);
        getUserSharedPreferences().setClientMainConfigJson(configJson);
    }

    public void setCurrentMasteryType(String masteryType) {
        getPersonSharedPreferences().setCurrentMasteryType(masteryType);
    }

    public void setHomeUrl(String homeUrl){
        getUserSharedPreferences().setHomeUrl(homeUrl);
    }

    public void setLastNetRqtSchoolsTime(long lastRqtTime) {
        getUserSharedPreferences().setLastNetRqtSchoolsTime(lastRqtTime);
    }

    public void setNeedModifyName(boolean needModifyName){
        getPersonSharedPreferences().setNeedModifyName(needModifyName);
    }

    public void setSharedPreferences(String key, Object value) {
        // A null value deletes the key instead of storing it.
        if(value == null){
            removeSharedPreferences(key);
            return;
        }
        // Keys already in the user store are updated there; any other key, including a brand-new
        // one, goes to the person store.
        if (getUserSharedPreferences().contains(key)) {
            getUserSharedPreferences().set(key, value);
        } else {
            getPersonSharedPreferences().set(key, value);
        }
    }

    public void setShowIntroGuide() {
        getUserSharedPreferences().setShowIntroGuide();
    }

    public void setShowedImprovePaperGuide() {
        getPersonSharedPreferences().setShowedImprovePaperGuide();
    }

    public void setSplashScreen(SplashScreenResultBean.DataBean splashScreen) {
        String splashScreenJson = CustomGson.getsInstance().toJson(splashScreen);
        getUserSharedPreferences().setSplashScreen(splashScreenJson);
    }

    public void setStudentFirstDoubleSwipe(boolean studentFirstDoubleSwipe) {
        getUserSharedPreferences().setStudentFirstDoubleSwipe(studentFirstDoubleSwipe);
    }

    public void setWebsiteUrl(String websiteUrl) {
        getUserSharedPreferences().setWebsiteUrl(websiteUrl);
    }

    public void tryGetWebCookieUserInfo() {
        // Values come from the web layer's cookies; they are saved only when uid, name and phone
        // are all non-null, so a partial set changes nothing stored.
        String uid =  WebService.getInstance().getUid();
        String username = WebService.getInstance().getCookieUsername();
        String phone = WebService.getInstance().getPhone();
        if(uid != null && username != null && phone != null) {
            getUserSharedPreferences().saveUserId(uid);
            getUserSharedPreferences().saveUserName(username);
            getUserSharedPreferences().saveUserPhone(phone);
        }
    }

    /************************************************************************************
     * Implementation.
     ************************************************************************************/

    private void resetRealm(RealmConfiguration config) {
        // Deleting the file removes all default-Realm data; the configuration is set again so
        // later default opens create a fresh file.
        Realm.deleteRealm(config);
        Realm.setDefaultConfiguration(config);
    }

    private void closePersonRealm() {
        // Clearing the field after closing lets getPersonRealm open a new instance, possibly for a
        // different user, on its next call.
        if (personRealm != null) {
            personRealm.close();
            personRealm = null;
        }
    }

    private RealmConfiguration buildPersonRealmConfiguration(String userId) {
        Check.notNull(userId);
        Check.notEmpty(userId);
        // The file name embeds the user id, e.g. id 42 gives v1.person.42.realm, so each account
        // has its own cache; an empty id would map to v1.person.unknown.realm.
        String realmName;
        if (TextUtils.isEmpty(userId)) {
            realmName = String.format("%sunknown%s", PERSON_REALM_FILE_PREFIX, REALM_FILE_SUFFIX);
        } else {
            realmName = String.format("%s%s%s", PERSON_REALM_FILE_PREFIX, userId, REALM_FILE_SUFFIX);
        }
        // The PersonSchema module restricts the file to the classes listed there.
        return new RealmConfiguration.Builder()
                .name(realmName)
                .deleteRealmIfMigrationNeeded()
                .modules(new PersonSchema())
                .schemaVersion(PERSON_SCHEMA_VERSION)
                .build();
    }

    private void closeAppRealm() {
        // Closes and clears appRealm when it is set; closeRealm calls this after closing the
        // person Realm.
        if (appRealm != null) {
            appRealm.close();
            appRealm = null;
        }
    }

}
