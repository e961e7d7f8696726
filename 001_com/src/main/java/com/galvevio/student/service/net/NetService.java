/*
 * Wraps the app's HTTP layer in one lazily created singleton. It builds Retrofit clients over
 * OkHttp for two backends and uploads answer files to OSS with credentials fetched on demand. Each
 * endpoint is exposed either as a raw Observable or as a callback method that runs the request on
 * an IO thread and reports on the Android main thread. Every client built here gets interceptors
 * that stamp a User-Agent, add the session token as a query parameter, detect token expiry and
 * time each call. Those timings feed a five-entry queue that recordAccess scans to warn weakly
 * held NetworkQualityObserver instances about a bad or missing connection. init must supply a
 * Context before the first request or connectivity check, because both read it.
 */
package com.galvevio.student.service.net;

import android.content.ContentResolver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.Vellavio.mobile.homework.library.config.StudentCoreConfig;
import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.galvevio.base.listener.action.SszAction0;
import com.galvevio.base.listener.action.SszAction1;
import com.galvevio.base.listener.action.SszAction2;
import com.galvevio.base.listener.action.SszAction3;
import com.galvevio.base.service.version.GetVersionInfoResultBean;
import com.galvevio.common.utils.HttpUtil;
import com.galvevio.student.manager.CustomGson;
import com.galvevio.student.manager.OSSManager;
import com.galvevio.student.manager.PersonManager;
import com.galvevio.student.service.common.SszSubscriber;
import com.galvevio.student.service.net.bean.CheckCorrectTaskBean;
import com.galvevio.student.service.net.bean.GetAllMasteryBean;
import com.galvevio.student.service.net.bean.GetAnalysisResultBean;
import com.galvevio.student.service.net.bean.GetAnswerQuestionCorrectingUploadAnswersBean;
import com.galvevio.student.service.net.bean.GetBatchPaperStatusResultBean;
import com.galvevio.student.service.net.bean.GetCorrectPaperTaskListBean;
import com.galvevio.student.service.net.bean.GetCorrectResultBean;
import com.galvevio.student.service.net.bean.GetExamDetail;
import com.galvevio.student.service.net.bean.GetExerciseStudentScanDataResultBean;
import com.galvevio.student.service.net.bean.GetFollowUpRankingDetailBean;
import com.galvevio.student.service.net.bean.GetFollowUpRankingSummaryBean;
import com.galvevio.student.service.net.bean.GetGoodUploadAnswerBean;
import com.galvevio.student.service.net.bean.GetGroupStudentsResultBean;
import com.galvevio.student.service.net.bean.GetHomeWorkBean;
import com.galvevio.student.service.net.bean.GetLikeResultBean;
import com.galvevio.student.service.net.bean.GetMasteryRankingResultBean;
import com.galvevio.student.service.net.bean.GetMasteryResultBean;
import com.galvevio.student.service.net.bean.GetMockExamPaperBean;
import com.galvevio.student.service.net.bean.GetMockExamPaperDetailBean;
import com.galvevio.student.service.net.bean.GetNextUploadAnswer;
import com.galvevio.student.service.net.bean.GetOssTokenResultBean;
import com.galvevio.student.service.net.bean.GetPaperByDurationResultBean;
import com.galvevio.student.service.net.bean.GetPaperReportBean;
import com.galvevio.student.service.net.bean.GetPaperStatusBean;
import com.galvevio.student.service.net.bean.GetPlanIntroduceAndStatusBean;
import com.galvevio.student.service.net.bean.GetPlanSettingBean;
import com.galvevio.student.service.net.bean.GetProfileBean;
import com.galvevio.student.service.net.bean.GetQuestionHistoryResultBean;
import com.galvevio.student.service.net.bean.GetRecommendQuestionResultBean;
import com.galvevio.student.service.net.bean.GetReportRankingResultBean;
import com.galvevio.student.service.net.bean.GetShareUploadAnswerBean;
import com.galvevio.student.service.net.bean.GetStudentAnswerRecordsBean;
import com.galvevio.student.service.net.bean.GetStudentCurrentInfoBean;
import com.galvevio.student.service.net.bean.GetStudentHomeInfoBean;
import com.galvevio.student.service.net.bean.GetStudentMedalListBean;
import com.galvevio.student.service.net.bean.GetStudentPapersBean;
import com.galvevio.student.service.net.bean.GetStudentUploadAnswerDetailResultBean;
import com.galvevio.student.service.net.bean.GetSummerPapersBean;
import com.galvevio.student.service.net.bean.GetTeachBookBean;
import com.galvevio.student.service.net.bean.GetUnreadStudentMedal;
import com.galvevio.student.service.net.bean.GetUploadAnswerPictureResultBean;
import com.galvevio.student.service.net.bean.GetUploadAvatarResultBean;
import com.galvevio.student.service.net.bean.GetUserKeypointBean;
import com.galvevio.student.service.net.bean.GetVacationJobRankingBean;
import com.galvevio.student.service.net.bean.GetWrongQuesFollowUpBean;
import com.galvevio.student.service.net.bean.GetWrongQuesSummaryBean;
import com.galvevio.student.service.net.bean.ImprovePaperTypeBean;
import com.galvevio.student.service.net.bean.MarkStudentMedalReadBean;
import com.galvevio.student.service.net.bean.MasteryBean;
import com.galvevio.student.service.net.bean.MiddleCanUseMVPInfo;
import com.galvevio.student.service.net.bean.PostStudentFollowUpBean;
import com.galvevio.student.service.net.bean.ResultBean;
import com.galvevio.student.service.net.service.BusinessService;
import com.galvevio.student.service.net.service.Service;
import com.galvevio.student.service.net.service.TokenOverdueObserver;
import com.galvevio.student.service.net.service.YQService;
import com.galvevio.student.service.statistics.SszStatisticsManager;
import com.galvevio.student.util.AppUtil;
import com.galvevio.student.util.ConstDef;
import com.sybelio.network.HttpManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Connection;
import okhttp3.Dns;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.connection.RealConnection;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Query;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NetService {

    private static final String TAG = "NetService";

    private static final int WRITE_TIMEOUT_SECONDS = 30;
    private static final int CONNECT_TIMEOUT_SECONDS = 20;
    private static final int READ_TIMEOUT_SECONDS = 10;

    /**
     * Size of the recent-access window. The bad-network thresholds of 3 and 2 in recordAccess must
     * stay at or below this value to be reachable.
     */
    private static final int MAX_RECENT_ACCESS_COUNT = 5;

    private static NetService sInstance;

    private static final String[] DOMAIN_HOSTS = {"api.example", "static-oss.example", "static.example"};

    /**
     * Set by init and read by the client builders and by isNetworkConnect. It stays null until
     * init runs.
     */
    private Context context;
    /**
     * The Retrofit and proxy fields below are built lazily and cached. clearLogin and clearState
     * null some of them to force a rebuild on the next call.
     */
    private Service serviceApi;
    private YQService yqService;
    private Retrofit serviceRetrofit;
    private Retrofit yqRetrofit;
    private BusinessService businessService;
    private Retrofit businessRetrofit;
    private Retrofit extraRetrofit;

    private HttpDnsService httpDnsService;
    private TokenOverdueObserver tokenOverdueObserver;

    /**
     * Fetches temporary OSS credentials with a blocking GET to ConstDef.uploadTokenUrl. The call
     * goes through a fresh client carrying the same interceptors as the API clients, so it is
     * timed and token-stamped like any other request. It also copies the bucket and endpoint from
     * the reply into ConstDef, where later uploads read them. If the call fails, is unsuccessful
     * or lacks credentials, the token is still built from the initial values declared below. Null
     * is returned only when something outside the inner try throws, such as an unparsable URL
     * making HttpUrl.parse yield null.
     */
    private OSSCredentialProvider ossCredentialProvider = new OSSFederationCredentialProvider() {
        @Override
        public OSSFederationToken getFederationToken() {

            try {
                String accessKeyId = "";
                String securityToken = "";
                String expiration = "";
                String accessKeySecret = "";

                OkHttpClient client = buildClientBuilder().build();
                HttpUrl.Builder builder = HttpUrl.parse(ConstDef.uploadTokenUrl).newBuilder();
                HttpUrl fullUrl = builder.build();
                Request request = new Request.Builder().url(fullUrl).get().build();

                try {
                    Response response = client.newCall(request).execute();

                    // Only a 2xx reply is parsed. Any other status leaves all four credential
                    // fields at their initial values.
                    if (response.isSuccessful()) {
                        String responseTokenJson = response.body().string();

                        GetOssTokenResultBean tokenResultBean = CustomGson.getsInstance().fromJson(responseTokenJson
                                , GetOssTokenResultBean.class);

                        if (tokenResultBean != null && tokenResultBean.getData() != null) {

                            GetOssTokenResultBean.DataBean dataBean = tokenResultBean.getData();

                            // Bucket and endpoint are updated together or not at all, so ConstDef
                            // never pairs a bucket from one reply with an endpoint from another.
                            if (dataBean != null && dataBean.getBucket() != null && dataBean.getEndpoint() != null) {

                                ConstDef.ossBucket = dataBean.getBucket();
                                ConstDef.ossEndpoint = dataBean.getEndpoint();

                            }

                            if (dataBean != null && dataBean.getTokenInfo() != null && dataBean.getTokenInfo()
                                    .getCredentials() != null) {

                                GetOssTokenResultBean.DataBean.TokenInfoBean.CredentialsBean credentialsBean
                                        = dataBean.getTokenInfo().getCredentials();

                                accessKeyId = credentialsBean.getAccessKeyId();
                                accessKeySecret = credentialsBean.getAccessKeySecret();
                                securityToken = credentialsBean.getSecurityToken();
                                expiration = credentialsBean.getExpiration();
                            }

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return new OSSFederationToken(accessKeyId, accessKeySecret, securityToken, expiration);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    };

    /**
     * Holds at most MAX_RECENT_ACCESS_COUNT request outcomes, oldest at the head. The notify
     * methods empty it after reporting, so a new run of bad accesses must build up before the next
     * report.
     */
    private ArrayBlockingQueue<NetworkAccessInfo> accessInfoQueue = new ArrayBlockingQueue<>
            (MAX_RECENT_ACCESS_COUNT);
    /**
     * Observers are held through weak references, so registering one does not keep it alive and
     * the caller must keep its own strong reference. Cleared references are not pruned but are
     * skipped during notification. Adding the same observer twice makes it notified twice.
     */
    private List<WeakReference<NetworkQualityObserver>> qualityObservers = new ArrayList<WeakReference<NetworkQualityObserver>>();

    /**
     * Private, so getsInstance is the only way to obtain the shared instance.
     */
    private NetService() {
    }

    /**
     * Only called from the synchronized getService, which caches the proxy it returns.
     */
    private Service createServiceApi() {
        return getServiceRetrofit().create(Service.class);
    }

    /**
     * Only called from the synchronized getYQService, which caches the proxy.
     */
    private YQService createYQServiceApi() {

        return getYQRetrofit().create(YQService.class);
    }

    /**
     * Creates a new OkHttpClient builder for the main API with four interceptors: User-Agent
     * stamping, the access_token query parameter, token-expiry detection and timing with error
     * recording. A HashSet keeps no insertion order, so the order written here does not fix their
     * place in the chain; HttpManager.initClient decides that. The context is passed as it stands,
     * so init must have run first.
     */
    private OkHttpClient.Builder buildClientBuilder() {

        OkHttpClient.Builder builder;

        Set<Interceptor> interceptors = new HashSet<>();

        interceptors.add(new UserAgentInterceptor(AppUtil.getUserAgent(context)));
        interceptors.add(new TokenInterceptor());
        interceptors.add(new TokenOverdueInterceptor());

        interceptors.add(new ErrorInterceptor());

        builder = HttpManager.initClient(interceptors);

        return builder;
    }

    /**
     * Lazily creates and caches the BusinessService proxy. It is synchronized so that concurrent
     * first calls build only one proxy. After clearLogin or clearState null the cache, the next
     * call rebuilds the proxy together with a new Retrofit and client.
     */
    private synchronized BusinessService getBusinessService() {
        if (businessService == null) {
            businessService = createBusinessService();
        }

        return businessService;
    }

    /**
     * Not synchronized itself, but it is reached only through createBusinessService from the
     * synchronized getBusinessService. ConstDef.apiBaseUrl is read when the Retrofit is built, so
     * a changed URL takes effect only after clearLogin or clearState drops the cached instance.
     */
    private Retrofit getBusinessRetrofit() {

        if (businessRetrofit == null) {
            businessRetrofit = new Retrofit.Builder()
                    .client(buildClientBuilder().build())
                    .addConverterFactory(GsonConverterFactory.create(CustomGson.getsInstance().getGson()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .baseUrl(ConstDef.apiBaseUrl)
                    .build();
        }
        return businessRetrofit;
    }

    /**
     * Lazily creates the single shared instance. It is synchronized so two threads cannot create
     * separate instances. The instance has no context until init is called.
     */
    public static synchronized NetService getsInstance() {
        if (sInstance == null) {
            sInstance = new NetService();
        }
        return sInstance;
    }

    /**
     * Same setup as getBusinessRetrofit, but this separate instance backs Service. clearState
     * resets it and clearLogin does not.
     */
    private Retrofit getServiceRetrofit() {

        if (serviceRetrofit == null) {
            serviceRetrofit = new Retrofit.Builder()
                    .client(buildClientBuilder().build())
                    .addConverterFactory(GsonConverterFactory.create(CustomGson.getsInstance().getGson()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .baseUrl(ConstDef.apiBaseUrl)
                    .build();

        }
        return serviceRetrofit;
    }

    /**
     * Uses StudentCoreConfig.seBaseUrl and the YQ client, which sends the token as session_key.
     * Neither clearLogin nor clearState resets this field, so once built it keeps its base URL and
     * client for the life of the process.
     */
    private Retrofit getYQRetrofit() {
        if (yqRetrofit == null) {
            yqRetrofit = new Retrofit.Builder()
                    .client(buildYQClientBuilder().build())
                    .addConverterFactory(GsonConverterFactory.create(CustomGson.getsInstance().getGson()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .baseUrl(StudentCoreConfig.seBaseUrl)
                    .build();
        }
        return yqRetrofit;
    }

    /**
     * Lazily creates and caches the Service proxy under the instance lock.
     */
    private synchronized Service getService() {

        if (serviceApi == null) {
            serviceApi = createServiceApi();
        }

        return serviceApi;
    }

    /**
     * Same interceptors as buildClientBuilder, except that the token goes out as a session_key
     * query parameter instead of access_token.
     */
    private OkHttpClient.Builder buildYQClientBuilder() {

        OkHttpClient.Builder builder;

        Set<Interceptor> interceptors = new HashSet<>();

        interceptors.add(new UserAgentInterceptor(AppUtil.getUserAgent(context)));
        interceptors.add(new YQTokenInterceptor());
        interceptors.add(new TokenOverdueInterceptor());

        interceptors.add(new ErrorInterceptor());

        builder = HttpManager.initClient(interceptors);

        return builder;
    }

    /**
     * The YQService proxy is created once under the instance lock and reused afterwards.
     */
    private synchronized YQService getYQService() {
        if (yqService == null) {
            yqService = createYQServiceApi();
        }
        return yqService;
    }

    /**
     * Empties the recent-access queue first so the run that triggered this report is not counted
     * again, then calls onBadNetwork on each observer still alive. It runs synchronously on the
     * thread that ran the request's interceptors, which need not be the main thread.
     */
    private void notifyBadNetwork() {
        accessInfoQueue.clear();
        for (WeakReference<NetworkQualityObserver> qualityObserverWeakReference : qualityObservers) {
            NetworkQualityObserver observer;
            if ((observer = qualityObserverWeakReference.get()) != null) {
                observer.onBadNetwork();
            }
        }
    }

    /**
     * Works like notifyBadNetwork but calls onNotConnectNetwork. recordAccess uses it when a
     * failure coincides with isNetworkConnect returning false.
     */
    private void notifyNotConnectNetwork() {
        accessInfoQueue.clear();
        for (WeakReference<NetworkQualityObserver> qualityObserverWeakReference : qualityObservers) {
            NetworkQualityObserver observer;
            if ((observer = qualityObserverWeakReference.get()) != null) {
                observer.onNotConnectNetwork();
            }
        }
    }

    /**
     * Forwards to the single registered observer, if one is set. TokenOverdueInterceptor calls it
     * on the request thread for every response that shows an expired token, so concurrent requests
     * can each trigger it once.
     */
    private void notifyTokenOverdue() {
        if (tokenOverdueObserver != null) {
            tokenOverdueObserver.tokenOverdue();
        }
    }

    public void addNetworkQualityObserver(NetworkQualityObserver observer) {
        qualityObservers.add(new WeakReference<NetworkQualityObserver>(observer));
    }

    /**
     * Builds a multipart request for a solution mark. Text fields are sent as form-urlencoded
     * parts, and the optional recording is sent as an audio/amr part named file under the file's
     * own name. The id, remarkAudio and file parts are left null when absent: a null id, an empty
     * or null remarkAudio, or a null file. description is always sent, as an empty string when it
     * is empty or null.
     */
    public Observable<ResultBean> addProcessSolutionMark(File file, final Integer id, int accuracy, String
            description, String remarkAudio) {

        MultipartBody.Part filePart = null;
        RequestBody idBody = null;

        if (id != null) {
            idBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), String.valueOf(id));
        }
        RequestBody accuracyBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"),
                String.valueOf(accuracy));
        RequestBody descriptionBody = RequestBody
                .create(MediaType.parse("application/x-www-form-urlencoded"), TextUtils.isEmpty(description) ? ""
                        : description);
        RequestBody remarkAudioBody = null;
        if (!TextUtils.isEmpty(remarkAudio)) {
            remarkAudioBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), remarkAudio);
        }

        if (file != null) {
            RequestBody fileBody = RequestBody.create(MediaType.parse("audio/amr"), file);
            filePart = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
        }

        return getBusinessService().addProcessSolutionMark(filePart, idBody, accuracyBody, descriptionBody,
                remarkAudioBody);
    }

    public Observable<MiddleCanUseMVPInfo> checkUserCanUseMvp() {
        return getYQService().checkUserCanUseMvp(PersonManager.getInstance().getToken());
    }

    public void clearLogin() {
        businessRetrofit = null;
        businessService = null;
    }

    public void clearState() {
        businessService = null;
        serviceApi = null;
        businessRetrofit = null;
        serviceRetrofit = null;
    }

    /**
     * Returns the Retrofit Observable without schedulers. The request runs on whichever thread
     * subscribes, so the caller adds subscribeOn to keep network work off the main thread, as do
     * the other plain pass-through methods here.
     */
    public Observable<ImprovePaperTypeBean> generateWrongQuestionReviewPaper(int questionId) {
        return getBusinessService().generateWrongQuestionReviewPaper(questionId);
    }

    /**
     * Subscribes at once, running the request on the IO scheduler and the callbacks on the main
     * thread. The failure flag tells the two failure kinds apart: true when a transport or parsing
     * error reaches onError, false when a response arrived but was null or not ok. Either listener
     * may be null.
     */
    public void getAllMastery(String version, final SszAction1<GetAllMasteryBean.AllMasteryBean> succeededListener,
                              final SszAction1<Boolean> failedListener) {

        SszSubscriber subscriber = new
                SszSubscriber<GetAllMasteryBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        e.printStackTrace();

                        if (failedListener != null) {
                            failedListener.call(true);
                        }

                    }

                    @Override
                    public void onNext
                            (GetAllMasteryBean getAllMasteryBean) {

                        if (getAllMasteryBean != null && getAllMasteryBean.isOk()) {
                            if (succeededListener != null) {
                                succeededListener.call(getAllMasteryBean.getData());
                            }
                        } else {
                            if (failedListener != null) {
                                failedListener.call(false);
                            }
                        }

                    }

                    @Override
                    public void onCompleted() {

                    }
                };

        getBusinessService().getAllMastery(version)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Neither listener is null-checked, so both must be non-null. A non-ok response and an error
     * both call the failure listener with no detail.
     */
    public void getAnalysis(final SszAction1<GetAnalysisResultBean.AnalysisData> successListener, final SszAction0
            failedListener) {

        SszSubscriber subscriber = new SszSubscriber<GetAnalysisResultBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);

                failedListener.call();
            }

            @Override
            public void onNext(GetAnalysisResultBean getAnalysisResultBean) {

                if (getAnalysisResultBean.isOk()) {

                    successListener.call(getAnalysisResultBean.getAnalysisData());

                } else {
                    failedListener.call();
                }
            }

            @Override
            public void onCompleted() {

            }
        };

        getBusinessService().getAnalysis()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public Observable<GetStudentUploadAnswerDetailResultBean> getAnswerDetail(int questionId, int page,
                                                                              int pageCount) {
        return getBusinessService().getAnswerDetail(questionId, page, pageCount);
    }

    /**
     * The service receives the arguments in a different order: recommender, startTime, endTime,
     * questionId, showCount and questionType first, then homeworkUploadId last. Both signatures
     * must change together.
     */
    public Observable<GetAnswerQuestionCorrectingUploadAnswersBean> getAnswerQuestionCorrectingUploadAnswers(
            Integer homeworkUploadId,
            Integer questionId, String recommender, String startTime,
            String endTime, Integer showCount,
            Integer questionType) {

        return getBusinessService()
                .getAnswerQuestionCorrectingUploadAnswers(recommender, startTime, endTime, questionId, showCount,
                        questionType, homeworkUploadId);
    }

    /**
     * Joins the ids with commas in list order; for example ["12", "7", "30"] becomes "12,7,30",
     * and an empty list gives an empty string. The current user's cookie id is read at call time
     * and sent with the ids.
     */
    public Observable<GetBatchPaperStatusResultBean> getBatchPaperStatusObservable(@NonNull List<String> paperList) {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < paperList.size(); i++) {
            if (i > 0) {
                ids.append(",");
            }
            ids.append(paperList.get(i));
        }
        return getBusinessService().getBatchPaperStatus(ids.toString(),
                PersonManager.getInstance().getCookieUserId());
    }

    /**
     * Reports only the first mastery entry of the response. A null or non-ok response, or a null
     * or empty list, counts as failure. The request runs on IO and the callbacks on the main
     * thread, and either listener may be null.
     */
    public void getChildCondition(String keypoint_id, final SszAction1<MasteryBean> succeededListener, final
    SszAction0 failedListener) {

        SszSubscriber subscriber = new
                SszSubscriber<GetUserKeypointBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        e.printStackTrace();

                        if (failedListener != null) {
                            failedListener.call();
                        }

                    }

                    @Override
                    public void onNext
                            (GetUserKeypointBean getUserKeypointBean) {

                        if (getUserKeypointBean != null && getUserKeypointBean.isOk() && getUserKeypointBean
                                .getMasteryList() != null && getUserKeypointBean.getMasteryList().size() > 0) {
                            if (succeededListener != null) {
                                succeededListener.call(getUserKeypointBean.getMasteryList().get(0));
                            }
                        } else {
                            if (failedListener != null) {
                                failedListener.call();
                            }
                        }

                    }

                    @Override
                    public void onCompleted() {

                    }
                };

        getBusinessService().getUserKeypoint(keypoint_id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The first and fourth service arguments are sent as empty strings. Schedulers are already
     * applied, so subscribers receive results on the main thread.
     */
    public Observable<GetCorrectPaperTaskListBean> getCorrectPaperTaskListObservable(String categoryId,
                                                                                     String terminal) {
        return getBusinessService()
                .getCorrectPaperTaskList("", categoryId, terminal, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GetCorrectResultBean> getCorrectResultObservable(String correctReportId, String taskId,
                                                                       String paperId) {
        return getBusinessService().getCorrectResult(correctReportId, taskId, paperId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GetExamDetail> getExamDetailObservable(String paperId) {
        return getBusinessService().getExamDetail(paperId);
    }

    public Observable<GetExerciseStudentScanDataResultBean> getExerciseStudentScanData(String recommendId) {
        return getBusinessService().getExerciseStudentScanData(recommendId);
    }

    /**
     * Success needs both an ok response and non-null data; anything else, including a transport
     * error, calls the failure listener. No unsubscribeOn is set, unlike getAllMastery.
     */
    public void getFollowUpRankingDetail(String paperId, final SszAction1<GetFollowUpRankingDetailBean.DataBean>
            succeededListener,
                                         final SszAction0 failedListener) {
        SszSubscriber subscriber = new SszSubscriber<GetFollowUpRankingDetailBean>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                if (failedListener != null) {
                    failedListener.call();
                }
            }

            @Override
            public void onNext(GetFollowUpRankingDetailBean getFollowUpRankingDetailBean) {

                if (getFollowUpRankingDetailBean.isOk() && getFollowUpRankingDetailBean.getData() != null) {
                    if (succeededListener != null) {
                        succeededListener.call(getFollowUpRankingDetailBean.getData());
                    }
                } else {
                    if (failedListener != null) {
                        failedListener.call();
                    }
                }
            }

            @Override
            public void onCompleted() {

            }
        };

        getBusinessService().getFollowUpRankingDetail(paperId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Same flow as getFollowUpRankingDetail for the summary endpoint.
     * getFollowUpRankingSummaryObservable exposes the same call without callbacks or schedulers.
     */
    public void getFollowUpRankingSummary(String paperId, final SszAction1<GetFollowUpRankingSummaryBean.DataBean>
            succeededListener,
                                          final SszAction0 failedListener) {

        SszSubscriber subscriber = new SszSubscriber<GetFollowUpRankingSummaryBean>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                if (failedListener != null) {
                    failedListener.call();
                }
            }

            @Override
            public void onNext(GetFollowUpRankingSummaryBean getFollowUpRankingSummaryBean) {

                if (getFollowUpRankingSummaryBean.isOk() && getFollowUpRankingSummaryBean.getData() != null) {
                    if (succeededListener != null) {
                        succeededListener.call(getFollowUpRankingSummaryBean.getData());
                    }
                } else {
                    if (failedListener != null) {
                        failedListener.call();
                    }
                }
            }

            @Override
            public void onCompleted() {

            }
        };

        getBusinessService().getFollowUpRankingSummary(paperId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public Observable<GetFollowUpRankingSummaryBean> getFollowUpRankingSummaryObservable(String paperId) {
        return getBusinessService().getFollowUpRankingSummary(paperId);
    }

    /**
     * Calls HttpManager.initClient with no interceptor set, so this call adds none of this class's
     * interceptors: no token, User-Agent or timing.
     */
    public OkHttpClient.Builder getFrescoOkHttpClientBuilder() {

        return HttpManager.initClient(null);
    }

    public Observable<GetMockExamPaperDetailBean> getGetMockExamPaperDetailBean(String paperId) {

        return getBusinessService().getMockExamPaperDetailBean(paperId);
    }

    public Observable<GetGoodUploadAnswerBean> getGoodUploadAnswerObservable(String recommender, String startTime,
                                                                             String endTime) {
        return getBusinessService().getGoodUploadAnswer(recommender, startTime, endTime)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GetGroupStudentsResultBean> getGroupStudentsObservable(long groupId) {
        return getBusinessService().getGroupStudents(groupId);
    }

    public Observable<GetQuestionHistoryResultBean> getHistoryObservable(int page, int count, int
            includeViewedAnswer, long start_time, long end_time, long first_subject_id, long second_subject_id, int
                                                                                 coefficient, int parentheses_type) {
        return getBusinessService()
                .getHistory(page, count, includeViewedAnswer, start_time, end_time, first_subject_id, second_subject_id
                        , coefficient, parentheses_type);
    }

    public Observable<GetMasteryResultBean> getMastery(String version) {
        return getBusinessService().getMastery(version);
    }

    public Observable<GetMasteryRankingResultBean> getMasteryRanking(Integer keypointId, String recommendId) {
        return getBusinessService().getMasteryRanking(keypointId, recommendId);
    }

    public Observable<GetMockExamPaperBean> getMockExamPaperBean() {

        return getBusinessService().getMockExamPaperBean();
    }

    public Observable<GetStudentUploadAnswerDetailResultBean> getMvpAnswerDetail(String uploadAnswer) {
        return getYQService().getMvpAnswerDetail(PersonManager.getInstance().getToken(), uploadAnswer);
    }

    /**
     * Copies the queue into a new list in iteration order, oldest first and newest last. Later
     * changes to the queue do not affect the returned list, and recordAccess relies on this order
     * when it scans from the end.
     */
    public List<NetworkAccessInfo> getNetworkAccessInfoList() {
        List<NetworkAccessInfo> list = new ArrayList<>();

        for (NetworkAccessInfo info : accessInfoQueue) {
            list.add(info);
        }

        return list;
    }

    public Observable<GetNextUploadAnswer> getNextUploadAnswer(String recommender, String startTime, String endTime,
                                                               String categoryName, int orderEnd) {
        return getBusinessService()
                .getNextUploadAnswer(recommender, startTime, endTime, categoryName, orderEnd)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Both listeners receive the requested start and end times back, so a shared handler can match
     * each result to its range. Neither listener is null-checked, so both must be non-null.
     */
    public void getPaperByDuration(final long start_time, final long end_time, final SszAction3<Long, Long,
            GetPaperByDurationResultBean.PaperByDurationData> succeededListener,
                                   final SszAction2<Long, Long> failedListener) {

        SszSubscriber subscriber = new SszSubscriber<GetPaperByDurationResultBean>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                failedListener.call(start_time, end_time);
            }

            @Override
            public void onNext(GetPaperByDurationResultBean getPaperByDurationResultBean) {
                if (getPaperByDurationResultBean.isOk()) {

                    succeededListener.call(start_time, end_time, getPaperByDurationResultBean.getPaperByDurationData());
                } else {
                    failedListener.call(start_time, end_time);
                }
            }

            @Override
            public void onCompleted() {

            }
        };

        getBusinessService().getPaperByDuration(start_time, end_time)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * @param id 试卷Id
     */
    public Observable<GetPaperReportBean> getPaperReport(String id, String selectionList) {

        return getBusinessService().getPaperReport(id, selectionList);
    }

    public Observable<GetPaperStatusBean> getPaperStatus(@Query("paper_id") String paperId, @Query("uid") String
            uid) {

        return getBusinessService().getPaperStatus(paperId, uid);
    }

    /**
     * The user, time range and score range pass through unchanged, with a fixed 1 as the final
     * service argument. Schedulers are applied here.
     */
    public Observable<GetStudentPapersBean> getPapers(int page, int count, int userId, int startTime, int endTime, int
            startScore, int endScore) {

        return getBusinessService().getStudentPapers(page, count, userId, startTime, endTime, startScore, endScore,
                1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GetPlanIntroduceAndStatusBean> getPlanIntroduceAndStatus() {
        return getBusinessService().getPlanIntroduceAndStatus();
    }

    public Observable<GetPlanSettingBean> getPlanSetting() {
        return getBusinessService().getPlanSetting();
    }

    /**
     * Null or non-ok responses and transport errors all go to the failure listener. Either
     * listener may be null.
     */
    public void getProfile(final SszAction1<GetProfileBean.ProfileBean> succeededListener, final SszAction0
            failedListener) {
        SszSubscriber subscriber = new SszSubscriber<GetProfileBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);

                if (failedListener != null) {
                    failedListener.call();
                }
            }

            @Override
            public void onNext(GetProfileBean getProfileBean) {

                if (getProfileBean != null && getProfileBean.isOk()) {

                    if (succeededListener != null) {
                        succeededListener.call(getProfileBean.getProfileBean());
                    }
                } else {
                    if (failedListener != null) {
                        failedListener.call();
                    }
                }
            }

            @Override
            public void onCompleted() {

            }
        };

        getBusinessService().getProfile()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public Observable<GetRecommendQuestionResultBean> getRecommendQuestionObservable(int questionId,
                                                                                     String recommender, String
                                                                                             startTime) {
        return getBusinessService().getRecommendQuestion(questionId,
                recommender, startTime);
    }

    public Observable<GetReportRankingResultBean> getReportRanking(String paperId) {
        return getBusinessService().getReportRanking(paperId);
    }

    public Observable<GetShareUploadAnswerBean> getShareUploadAnswerObservable(String recommender, String
            startTime, String endTime) {
        return getBusinessService().getShareUploadAnswer(recommender, startTime, endTime)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GetStudentAnswerRecordsBean> getStudentAnswerRecordsObservable(String questionId) {
        return getBusinessService().getStudentAnswerRecords(questionId);
    }

    public void getStudentCurrentInfo(final SszAction1<GetStudentCurrentInfoBean.StudentCurrentInfoBean>
                                              succeededListener, final SszAction0 failedListener) {
        SszSubscriber subscriber = new
                SszSubscriber<GetStudentCurrentInfoBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        e.printStackTrace();

                        if (failedListener != null) {
                            failedListener.call();
                        }
                    }

                    @Override
                    public void onNext(GetStudentCurrentInfoBean getStudentCurrentInfoBean) {

                        if (getStudentCurrentInfoBean != null && getStudentCurrentInfoBean.isOk()) {
                            if (succeededListener != null) {
                                succeededListener.call(getStudentCurrentInfoBean.getStudentCurrentInfoBean());
                            }
                        } else {
                            if (failedListener != null) {
                                failedListener.call();
                            }
                        }

                    }

                    @Override
                    public void onCompleted() {

                    }
                };

        getBusinessService().getStudentCurrentInfo()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * homeworkUploadId is passed as given, null included. Results arrive on the main thread.
     */
    public Observable<GetStudentHomeInfoBean> getStudentHomeInfo(Integer homeworkUploadId) {
        return getBusinessService().getStudentHomeInfo(homeworkUploadId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GetStudentMedalListBean> getStudentMedalList(long studentId) {
        return getBusinessService().getStudenMedal(studentId);
    }

    public void getStudentsSummerPapers(String exam_id, final SszAction1<GetSummerPapersBean.SummerPapersBean>
            succeededListener, final SszAction0 failedListener) {

        SszSubscriber subscriber = new
                SszSubscriber<GetSummerPapersBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);


                        if (failedListener != null) {
                            failedListener.call();
                        }

                    }

                    @Override
                    public void onNext(GetSummerPapersBean getSummerPapersBean) {

                        if (getSummerPapersBean != null && getSummerPapersBean.isOk()) {
                            if (succeededListener != null) {
                                succeededListener.call(getSummerPapersBean.getSummerPapersBean());
                            }
                        } else {
                            if (failedListener != null) {
                                failedListener.call();
                            }
                        }

                    }

                    @Override
                    public void onCompleted() {

                    }
                };

        getBusinessService().getStudentsSummerPapers(exam_id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public Observable<GetHomeWorkBean> getSuitPapers(String memo) {

        return getBusinessService().getSuitPapers(memo);
    }

    public Observable<GetTeachBookBean> getTeachBooksObservable() {
        return getBusinessService().getTeachBooks();
    }

    public Observable<GetUnreadStudentMedal> getUnreadStudentMedal(long studentId, Integer isAuto) {
        return getBusinessService().getStudentUnreadMedal(studentId, isAuto);
    }

    public Observable<GetUserKeypointBean> getUserKeypointObservable(String keypoint_id) {
        return getBusinessService().getUserKeypoint(keypoint_id);
    }

    public Observable<GetVacationJobRankingBean> getVacationJobRankingObservable(String categoryId, int examId) {
        return getBusinessService()
                .getVacationJobRanking(categoryId, examId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Every call asks for the history of the fixed identifier "galvevio_student".
     */
    public Observable<GetVersionInfoResultBean> getVersionHistoryObservable() {
        return getBusinessService().getVersionHistory("galvevio_student");
    }

    public Observable<GetWrongQuesSummaryBean> getWrongQuesSummaryByMasteryTypeObservable(String masteryType) {
        return getBusinessService().getWrongQuesSummaryByMasteryType(masteryType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Must be called before any client is built or isNetworkConnect is used, because both read
     * this field. Only the reference is stored; isNetworkConnect takes the application context
     * from it on each call.
     */
    public void init(Context context) {
        this.context = context;
    }

    /**
     * Returns false in airplane mode even if a network is up, false when the connectivity service
     * is unavailable, and otherwise whether an active network exists and is available. The
     * airplane flag defaults to 0, so a missing setting counts as off. A NullPointerException
     * follows if init has not supplied a context. recordAccess calls this on a request thread to
     * choose between its two notifications.
     */
    public boolean isNetworkConnect() {
        Context appContext = context.getApplicationContext();
        // 获取手机所有连接管理对象
        ConnectivityManager manager = (ConnectivityManager) appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // 飞行模式检查
        ContentResolver cv = context.getContentResolver();
        if (Settings.System.getInt(cv, Settings.System.AIRPLANE_MODE_ON, 0) == 1) {
            return false;
        }

        if (manager == null) {
            return false;
        }

        //检查网络状态
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // disconnected.
        return networkInfo != null && networkInfo.isAvailable();
    }

    public Observable<ResultBean> joinMockExam(String paper_id) {

        return getBusinessService().joinMockExam(paper_id);
    }

    public void joinNewClass(String appId, String token, final SszAction0 succeededListener, final SszAction1<String>
            failedListener) {

        new SszSubscriber<ResultBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);

                if (failedListener != null) {
                    failedListener.call("加入新班级失败");
                }
            }

            @Override
            public void onNext(ResultBean resultBean) {

                if (resultBean == null) {
                    if (failedListener != null) {
                        failedListener.call("加入新班级失败");
                    }
                } else if (resultBean.isOk()) {

                    if (succeededListener != null) {
                        succeededListener.call();
                    }
                } else {
                    if (failedListener != null) {
                        failedListener.call(resultBean.getMsg());
                    }

                }

            }

            @Override
            public void onCompleted() {

            }
        };
    }

    public Observable<GetLikeResultBean> like(int uid, long questionId, int isLike) {
        return getBusinessService().like(uid, questionId, isLike);
    }

    public Observable<MarkStudentMedalReadBean> markStudentMedalRead(long studentId, Long medalId) {
        return getBusinessService().markStudentMedalRead(studentId, medalId);
    }

    /**
     * Sends the recommender id with the fixed values 1 and 0.
     */
    public Observable<PostStudentFollowUpBean> requestStudentFollowUp(String recommenderId) {

        return getBusinessService().requestStudentFollowUp(recommenderId, 1, 0);
    }

    /**
     * Replaces any earlier observer. Passing null stops token-expiry notifications.
     */
    public void setTokenOverdueObserver(TokenOverdueObserver tokenOverdueObserver) {
        this.tokenOverdueObserver = tokenOverdueObserver;
    }

    public Observable<ResultBean> studentBindTeachBook(String teach_book_name) {
        return getBusinessService().studentBindTeachBook(teach_book_name);
    }

    public Observable<ResultBean> studentCheckOpenQuestion(String questionId, String correctStatus,
                                                           String correctScore, Float capacitySubCorrectScore,
                                                           Integer reportId, Integer taskId) {

        return getBusinessService()
                .studentCheckOpenQuestion(questionId, correctStatus, correctScore, capacitySubCorrectScore,
                        reportId, taskId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GetWrongQuesFollowUpBean> studentMultiWrongQuestionFollowUp(String questionIds, String
            teachBookId) {
        return getBusinessService().studentMultiWrongQuestionFollowUp(questionIds, teachBookId);
    }

    public Observable<CheckCorrectTaskBean> updateCheckCorrectTask() {
        return getBusinessService().getCheckCorrectTask();
    }

    public Observable<ResultBean> updatePlanSetting(int customCategoryId, float allocation) {

        return getBusinessService().updatePlanSetting(customCategoryId, allocation);
    }

    public Observable<ResultBean> updatePlanStatus(int customCategoryId, int focus, String status) {

        return getBusinessService().updatePlanStatus(customCategoryId, focus, status);
    }

    /**
     * Sends the recommender as a form-urlencoded part and the file as an image/png part named
     * file. The file must be non-null, because its name is read here.
     */
    public Observable<ResultBean> uploadExercise(String recommender, File file) {

        RequestBody recommenderBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"),
                recommender);
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), fileBody);

        return getBusinessService().uploadExercise(recommenderBody, filePart);
    }

    /**
     * The paper id is converted to text for its part. The file must be non-null, because its name
     * is read for the part.
     */
    public Observable<ResultBean> uploadScanErrorFileObservable(String userId, int
            paperId, String fileId, File file) {
        RequestBody userIdBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), userId);
        RequestBody paperIdBody = RequestBody
                .create(MediaType.parse("application/x-www-form-urlencoded"), String.valueOf(paperId));
        RequestBody fileIdBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), fileId);
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
        return getBusinessService().uploadScanErrorFile(userIdBody, paperIdBody, fileIdBody, filePart);
    }

    /**
     * Asynchronous OSS upload. The file's MD5 is computed in base64 and stored in the metadata so
     * the stored object can be checked against it. If reading the file fails, the metadata simply
     * lacks the MD5 and the upload is still attempted. ConstDef.ossEndpoint and ConstDef.ossBucket
     * are read when this method runs, and the client gets ossCredentialProvider, whose token fetch
     * may overwrite both values for later uploads.
     */
    public void uploadStudentAnswer(String userId, String objectKey, String filePath, OSSManager
            .UploadListener uploadListener) {
        ObjectMetadata meta = new ObjectMetadata();
        // 使用BinaryUtil提供的计算上传对象MD5值的方法计算
        try {
            meta.setContentMD5(BinaryUtil.calculateBase64Md5(filePath));
        } catch (IOException e) {
            e.printStackTrace();
        }

        OSSManager manager = OSSManager.getInstance().initOSSClientWithProvider(ConstDef.ossEndpoint,
                ossCredentialProvider);
        manager.asyncUploadObject(userId, ConstDef.ossBucket, objectKey, filePath, uploadListener, meta);
    }

    /**
     * deleteOld is sent as 1 for true and 0 for false.
     */
    public Observable<GetUploadAnswerPictureResultBean> uploadStudentAnswerObservable(String questionIds,
                                                                                      String equipment, String path,
                                                                                      boolean deleteOld) {
        return getBusinessService().uploadStudentAnswer(questionIds, equipment, path, deleteOld ? 1 : 0);
    }

    public void uploadAvatar(File file, final SszAction1<GetUploadAvatarResultBean.DataBean> successListener,
                             final SszAction1 errorListener) {

    }

    /**
     * Null or non-ok responses and transport errors both call the failure listener. The request
     * runs on IO and the callbacks on the main thread.
     */
    public void wrongQuestionFollowUp(String knowledgeId, final SszAction1<GetWrongQuesFollowUpBean
            .WrongQuesFollowUpBean> succeededListener, final SszAction0 failedListener) {

        SszSubscriber subscriber = new
                SszSubscriber<GetWrongQuesFollowUpBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        if (failedListener != null) {
                            failedListener.call();
                        }

                    }

                    @Override
                    public void onNext(GetWrongQuesFollowUpBean getWrongQuesFollowUpBean) {

                        if (getWrongQuesFollowUpBean != null && getWrongQuesFollowUpBean.isOk()) {
                            if (succeededListener != null) {
                                succeededListener.call(getWrongQuesFollowUpBean.getWrongQuesFollowUpBean());
                            }
                        } else {
                            if (failedListener != null) {
                                failedListener.call();
                            }
                        }

                    }

                    @Override
                    public void onCompleted() {

                    }
                };

        getBusinessService().wrongQuestionFollowUp(knowledgeId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * One recorded request outcome. status starts at DEFAULT, which shares the value 0 with FAIL,
     * so an entry whose status is never set counts as a failure.
     */
    private static class NetworkAccessInfo {
        private int status;
        private long timeSpan;

        public NetworkAccessInfo() {
            status = Status.DEFAULT;
            timeSpan = 0;
        }

        /**
         * An access is bad when it failed or took longer than 15 seconds. recordAccess counts
         * consecutive bad entries back from the newest.
         */
        public boolean isBadNetworkAccess() {
            return isFailure() || isLongTimeAccess();
        }

        public boolean isFailure() {
            return status != Status.SUCCESS;
        }

        /**
         * timeSpan is in milliseconds, so the limit is 15,000 ms, and exactly 15,000 does not
         * count as long.
         */
        public boolean isLongTimeAccess() {
            return timeSpan > 1000 * 15;
        }

        /**
         * The setters return this so an entry can be built in one expression, as ErrorInterceptor
         * does.
         */
        public NetworkAccessInfo setStatus(int status) {
            this.status = status;
            return this;
        }

        public NetworkAccessInfo setTimeSpan(long timeSpan) {
            this.timeSpan = timeSpan;
            return this;
        }
    }

    /**
     * Callbacks run on the thread that recorded the access, not necessarily the main thread, so UI
     * work has to be posted to the main thread.
     */
    public interface NetworkQualityObserver {
        void onBadNetwork();

        void onNotConnectNetwork();
    }

    /**
     * The User-Agent is computed once when the client is built and stays fixed for that client's
     * lifetime. The added Connection: close header asks the server to close the connection after
     * each response, so connections are not kept for reuse.
     */
    private class UserAgentInterceptor implements Interceptor {

        private static final String USER_AGENT_HEADER = "User-Agent";
        private final String userAgent;

        public UserAgentInterceptor(String userAgent) {
            this.userAgent = userAgent;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            // addHeader appends, so removing first is what keeps a request from carrying two
            // User-Agent values.
            Request requestWithUserAgent = originalRequest.newBuilder()
                    .removeHeader(USER_AGENT_HEADER)
                    .addHeader(USER_AGENT_HEADER, userAgent)
                    .addHeader("Connection", "close")
                    .build();
            return chain.proceed(requestWithUserAgent);
        }
    }

    /**
     * Reads the token from PersonManager on every request, so a new login takes effect without
     * rebuilding the client.
     */
    private class TokenInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl url = request.url().newBuilder()
                    .addQueryParameter("access_token", PersonManager.getInstance().getToken()).build();
            request = request.newBuilder().url(url).build();
            return chain.proceed(request);
        }
    }

    /**
     * Same as TokenInterceptor, but the query parameter is named session_key for the YQ backend.
     */
    private class YQTokenInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl url = request.url().newBuilder()
                    .addQueryParameter("session_key", PersonManager.getInstance().getToken()).build();
            request = request.newBuilder().url(url).build();
            return chain.proceed(request);
        }
    }

    /**
     * Runs the request first, then checks the response for an expired token. A 401 status notifies
     * at once; otherwise a plain-text body whose JSON code field is -4 also notifies. The response
     * is always returned unchanged, so callers still see the original status and body.
     */
    private class TokenOverdueInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Response response = chain.proceed(chain.request());

            int code = response.code();

            if (code == 401) {
                notifyTokenOverdue();
            } else {
                Charset UTF8 = Charset.forName("UTF-8");
                ResponseBody responseBody = response.body();
                long contentLength = responseBody.contentLength();

                // Bodies for which HttpUtil.bodyEncoded reports true are passed through without
                // inspection.
                if (!HttpUtil.bodyEncoded(response.headers())) {
                    BufferedSource source = responseBody.source();
                    source.request(Long.MAX_VALUE); // Buffer the entire body.
                    Buffer buffer = source.buffer();

                    Charset charset = UTF8;
                    MediaType contentType = responseBody.contentType();
                    if (contentType != null) {
                        try {
                            // The Content-Type charset wins when present, otherwise UTF-8 is used.
                            // An unknown charset name ends the check and returns the response as
                            // is.
                            charset = contentType.charset(UTF8);
                        } catch (UnsupportedCharsetException e) {
                            return response;
                        }
                    }

                    if (!HttpUtil.isPlaintext(buffer)) {
                        return response;
                    }

                    // contentLength is -1 when the length is unknown, which still passes this
                    // check; only a declared empty body is skipped.
                    if (contentLength != 0) {
                        // Reading from a clone leaves the buffered bytes in place, so the
                        // converter downstream still gets the whole body. Reading the buffer
                        // itself would consume it.
                        String bodyString = buffer.clone().readString(charset);
                        try {
                            if (!TextUtils.isEmpty(bodyString)) {
                                // A body that is not a JSON object, such as an array or HTML,
                                // throws here and is only logged. optInt yields 0 when code is
                                // missing, so no notification follows.
                                JSONObject bodyJsonOjb = new JSONObject(bodyString);
                                int codeInBody = bodyJsonOjb.optInt("code");
                                if (codeInBody == -4) {
                                    notifyTokenOverdue();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return response;
        }
    }

    /**
     * Times every request and reports it in two places: to SszStatisticsManager when an instance
     * exists, and to recordAccess, which drives the network-quality observers. For POST requests
     * with a FormBody it also collects the encoded field names and values, each followed by &. For
     * example, fields a=1 and b=2 give names "a&b&" and values "1&2&"; other bodies and methods
     * leave both empty.
     */
    private class ErrorInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {

            Request request = chain.request();

            int code = 0;
            String url = "";
            String paramName = "";
            String paramValue = "";
            long startTime = System.currentTimeMillis();
            boolean isSuccess = false;
            Response response;

            // Capturing the URL and form fields is guarded so that a failure there never stops the
            // request from being sent. Only paramValue is reset on failure; url and paramName keep
            // whatever was captured.
            try {
                url = request.url().toString();
                if (request.method().equals("POST")) {
                    StringBuilder nameBuilder = new StringBuilder();
                    StringBuilder valueBuilder = new StringBuilder();
                    RequestBody body = request.body();
                    if (body instanceof FormBody) {
                        FormBody form = ((FormBody) body);
                        for (int i = 0, size = form.size(); i < size; i++) {
                            nameBuilder.append(form.encodedName(i));
                            nameBuilder.append("&");

                            valueBuilder.append(form.encodedValue(i));
                            valueBuilder.append("&");
                        }
                    }
                    paramName = nameBuilder.toString();
                    paramValue = valueBuilder.toString();
                }
            } catch (Exception e) {
                paramValue = "";
            }

            long spendTime = 0;
            // Server-side processing time taken from the X-Response-Time header
            long serverTime = 0;
            String xResponseTime = "";
            // When the chain throws, the failure is recorded with code 0 and the full elapsed
            // time. recordAccess runs before the throw, so the failed call counts toward a
            // bad-network run. The cause is then wrapped with the URL and form fields in an
            // SszThrowable, which is thrown in place of the original exception.
            try {
                response = chain.proceed(request);
                isSuccess = true;
            } catch (Throwable e) {
                isSuccess = false;
                SszThrowable sszThrowable = new SszThrowable();
                sszThrowable.setThrowable(e);
                sszThrowable.setUrl(url);
                sszThrowable.setParamName(paramName);
                sszThrowable.setxResponseTime("");
                sszThrowable.setParamValue(paramValue);
                sszThrowable.setCode(String.valueOf(code));

                spendTime = System.currentTimeMillis() - startTime;
                String timeSpan = String.valueOf(spendTime);
                if (SszStatisticsManager.getsInstance() != null) {
                    SszStatisticsManager.getsInstance().netRequest(url, "", Status.FAIL, timeSpan,
                            xResponseTime, "", paramValue, code);
                }
                recordAccess(new NetworkAccessInfo().setStatus(isSuccess ? Status.SUCCESS : Status.FAIL)
                        .setTimeSpan(spendTime));

                throw sszThrowable;
            }
            // A returned response counts as success whatever its HTTP status, so a 500 still
            // records SUCCESS. For the quality tracker, only a thrown exception or a missing
            // response is a failure.
            if (response == null || response.headers() == null) {
                isSuccess = false;
                xResponseTime = "";
            } else {
                code = response.code();
                // X-Response-Time is parsed as a whole number. When the header is absent or not
                // numeric, as with "12ms", the parse throws, the error is ignored and serverTime
                // stays 0.
                xResponseTime = response.headers().get("X-Response-Time");
                try {
                    serverTime = Long.parseLong(xResponseTime);

                } catch (Exception e) {

                }
                isSuccess = true;
            }
            spendTime = System.currentTimeMillis() - startTime;
            String timeSpan = String.valueOf(spendTime);
            if (SszStatisticsManager.getsInstance() != null) {
                SszStatisticsManager.getsInstance().netRequest(url, "", isSuccess ? Status.SUCCESS : Status.FAIL,
                        timeSpan, xResponseTime, "", paramValue, code);
            }
            // Only the time not spent on the server is recorded: total elapsed minus the header
            // value. For example, 1800 elapsed with a header of 1200 records 600, well under the
            // 15,000 long-access limit, while the statistics call above gets the full 1800.
            recordAccess(new NetworkAccessInfo().setStatus(isSuccess ? Status.SUCCESS : Status.FAIL)
                    .setTimeSpan(spendTime - serverTime));

            return response;
        }
    }

    private class NetPerformanceInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {

            Request request = chain.request();

            Response response;
            String url = "";
            try {
                url = request.url().toString();
            } catch (Exception e) {
                //do nothing
            }

            Connection connection = chain.connection();
            String remoteSocketAddress = "";
            if (connection != null && connection instanceof RealConnection && connection.socket() != null &&
                    connection.socket().getRemoteSocketAddress() != null) {
                remoteSocketAddress = connection.socket().getRemoteSocketAddress().toString();
            }

            response = chain.proceed(request);
            int code = 0;
            if (response != null) {
                code = 1;
            }
            if (SszStatisticsManager.getsInstance() != null) {
                SszStatisticsManager.getsInstance().netConnection(url, remoteSocketAddress, code);
            }

            return response;
        }
    }

    private class SszDns implements Dns {

        @Override
        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
            if (hostname == null) {
                throw new UnknownHostException("hostname == null");
            }

            List<InetAddress> result = null;
            long start = System.currentTimeMillis();
            try {
                result = Arrays.asList(InetAddress.getAllByName(hostname));
                return result;
            } finally {

                long spendTime = System.currentTimeMillis() - start;

                if (SszStatisticsManager.getsInstance() != null) {
                    if (result == null) {
                        SszStatisticsManager.getsInstance()
                                .uploadDnsAsy(String.valueOf(spendTime), "", "0", 1, hostname);
                    } else {
                        SszStatisticsManager.getsInstance()
                                .uploadDnsAsy(String.valueOf(spendTime), result.toString(), "1", 1, hostname);
                    }
                }
            }
        }
    }

    private SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory ssfFactory = null;

        try {

            MyTrustManager myTrustManager = new MyTrustManager();

            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{myTrustManager}, new SecureRandom());
            ssfFactory = sslContext.getSocketFactory();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ssfFactory;
    }

    /**
     * Called only from the synchronized getBusinessService, which holds the lock while
     * getBusinessRetrofit may build the Retrofit.
     */
    private BusinessService createBusinessService() {

        return getBusinessRetrofit().create(BusinessService.class);
    }

    /**
     * Keeps the last five outcomes and decides whether to warn observers. A failure while the
     * device reports no connection triggers onNotConnectNetwork at once. A failure with a
     * connection triggers onBadNetwork when the newest three or more entries are all bad. A
     * successful but slow access, over 15,000 ms, needs only two consecutive bad entries. Either
     * notification clears the queue.
     */
    private void recordAccess(NetworkAccessInfo accessInfo) {
        // offer on a full ArrayBlockingQueue returns false instead of blocking, so without
        // dropping the head first the newest entry would be lost.
        if (accessInfoQueue.size() == MAX_RECENT_ACCESS_COUNT) {
            accessInfoQueue.remove();
        }
        accessInfoQueue.offer(accessInfo);

        if (accessInfo.isFailure()) {
            if (!isNetworkConnect()) {
                notifyNotConnectNetwork();
            } else {
                // Counts back from the newest entry and stops at the first good one. For example,
                // oldest to newest [ok, slow, fail, fail] gives 3 (fail, fail, slow, then ok
                // stops), which reaches the threshold, while [fail, ok, fail] gives 1.
                List<NetworkAccessInfo> lastNList = getNetworkAccessInfoList();

                int n = lastNList.size() - 1;
                int num = 0;
                for (; n >= 0; n--) {
                    if (lastNList.get(n).isBadNetworkAccess()) {
                        num++;
                    } else {
                        break;
                    }
                }
                if (num >= 3) {
                    notifyBadNetwork();
                }
            }
        } else if (accessInfo.isLongTimeAccess()) {
            // The new entry is itself slow, so num is at least 1. One more bad entry just before
            // it, as in [ok, fail, slow], gives 2 and reports a bad network.
            List<NetworkAccessInfo> lastNList = getNetworkAccessInfoList();

            int n = lastNList.size() - 1;
            int num = 0;
            for (; n >= 0; n--) {
                if (lastNList.get(n).isBadNetworkAccess()) {
                    num++;
                } else {
                    break;
                }
            }
            if (num >= 2) {
                notifyBadNetwork();
            }
        }
    }

    /**
     * Blocking counterpart of the OSS upload, with the same MD5 and client setup as the
     * asynchronous version. It uploads filePath under path in ConstDef.ossBucket and returns the
     * boolean that OSSManager.syncUploadObject reports.
     */
    public boolean uploadStudentAnswer(String path, String filePath) {
        ObjectMetadata meta = new ObjectMetadata();
        // 使用BinaryUtil提供的计算上传对象MD5值的方法计算
        try {
            meta.setContentMD5(BinaryUtil.calculateBase64Md5(filePath));
        } catch (IOException e) {
            e.printStackTrace();
        }

        OSSManager manager = OSSManager.getInstance().initOSSClientWithProvider(ConstDef.ossEndpoint,
                ossCredentialProvider);
        return manager.syncUploadObject(ConstDef.ossBucket, path, filePath, meta);
    }

    /**
     * DEFAULT and FAIL share 0, so isFailure treats them alike; only SUCCESS, which is 1, counts
     * as success.
     */
    private static class Status {
        public static final int DEFAULT = 0;
        public static final int SUCCESS = 1;
        public static final int FAIL = 0;
    }

    public class MyTrustManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            getPlatformTrustManager().checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            getPlatformTrustManager().checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {

            return new X509Certificate[0];
        }

        // Certificate checks are delegated to the system's default trust store.
        private X509TrustManager getPlatformTrustManager() throws CertificateException {
            try {
                TrustManagerFactory factory = TrustManagerFactory
                        .getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        return (X509TrustManager) manager;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new CertificateException(e);
            }
            throw new CertificateException("No default X509TrustManager");
        }
    }

    private byte[] readStreamToBytes(InputStream in) throws IOException {
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int len = 0;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        out.close();

        return out.toByteArray();
    }

}
