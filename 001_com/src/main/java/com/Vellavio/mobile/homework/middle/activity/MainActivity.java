/*
 * Runs the app's main screen: a fragment container with a bottom tab bar, where each tab view id
 * maps to one fragment in fragmentsByTab and that fragment is tagged in the fragment manager with
 * the same id as a string. onCreate chooses the starting tab from the intent, the saved state or
 * the learn tab, in that order, and builds the fragments, reusing any the fragment manager
 * restored under those tags. Tab clicks pass through onClick, selectTabView and switchFragment,
 * which hides the visible fragment and adds or shows the target. The tab views are bound in
 * initBottomTabs, which this file calls only from refreshSelfStudyTabs once the homepage tag
 * request answers. Check-in reward results come back from the presenter into showSuccessView, and
 * the first event 3004 starts requests plus a delayed source download through the weakly held
 * handler.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.provider.Settings;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.Vellavio.mobile.homework.library.advertisement.AdRequestManager;
import com.Vellavio.mobile.homework.library.config.StudentCoreConfig;
import com.Vellavio.mobile.homework.library.manager.StudentStartUpServiceDialogManager;
import com.Vellavio.mobile.homework.library.manager.StudentStorageManager;
import com.Vellavio.mobile.homework.library.manager.UpdateAppManager;
import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.Vellavio.mobile.homework.library.popup.PopupApiResponseData;
import com.Vellavio.mobile.homework.library.popup.PopupManager;
import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.useinfo.RefreshUserInfoData;
import com.Vellavio.mobile.homework.library.useinfo.UserInfo;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.view.StudentNotificationTextView;
import com.Vellavio.mobile.homework.middle.MyBaseFragmentActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.api.MiddleO2OReportApiParameter;
import com.Vellavio.mobile.homework.middle.api.MiddleRequestFactory;
import com.Vellavio.mobile.homework.middle.api.newapi.ApiHelper;
import com.Vellavio.mobile.homework.middle.bean.MiddleCheckInRewardData;
import com.Vellavio.mobile.homework.middle.fragment.HomeFragmentKT;
import com.Vellavio.mobile.homework.middle.fragment.ImproveFragment;
import com.Vellavio.mobile.homework.middle.fragment.PersonalFragment;
import com.Vellavio.mobile.homework.middle.fragment.SelfStudyFragment;
import com.Vellavio.mobile.homework.middle.jpush.JpushManager;
import com.Vellavio.mobile.homework.middle.manager.EyeProtectManager;
import com.Vellavio.mobile.homework.middle.manager.LocalDataManager;
import com.Vellavio.mobile.homework.middle.manager.MiddlePopupDialogManager;
import com.Vellavio.mobile.homework.middle.manager.UpdateDialogManager;
import com.Vellavio.mobile.homework.middle.mvp.contract.MiddleCheckInRewardContract;
import com.Vellavio.mobile.homework.middle.mvp.presenter.MiddleCheckInRewardPresenter;
import com.Vellavio.mobile.homework.middle.pen.PenConnectFragment;
import com.Vellavio.mobile.homework.middle.util.CheckNetWorkDialogUtil;
import com.Vellavio.mobile.homework.middle.util.SelfStudySharedPreferenceUtils;
import com.Vellavio.mobile.homework.middle.util.ServiceUtil;
import com.Vellavio.mobile.homework.middle.view.MiddleCheckInRewardDialog;
import com.Vellavio.mobile.homework.middle.view.MiddleDialog;
import com.Vellavio.mobile.homework.middle.view.MiddlePullToRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.download.update.config.AppBaseLayoutConfig;
import com.sybelio.download.update.manager.AppBaseUpdateManager;
import com.sybelio.download.update.manager.UpdateVersionJobService;
import com.sybelio.immersivebar.StatusBarUtil;
import com.sybelio.library.net.interceptor.Transformer;
import com.sybelio.library.recordengine.AudioRecordManager;
import com.sybelio.library.source.SourceDownLoadManager;
import com.sybelio.logger.YrLogger;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * <tt>MainActivity</tt> 是主Activity，包含一个 FragmentView 及底部Tab页
 *
 */
public class MainActivity extends MyBaseFragmentActivity implements View.OnClickListener, PopupManager.OnPopupCallbackLintener,
        MiddleCheckInRewardContract.View, HomeFragmentKT.MiddleCheckInRewardByLearnListener, PersonalFragment.MiddleCheckInRewardByPersonalCenterListener {

    /**
     * Intent extra key whose value is a fragment Class object; getTabIdFromIntent maps that class
     * to a tab view id.
     */
    public static final String FRAGMENT_OPEN_TYPE = "fragment_open_type";
    public static final String PUSH_MSG_CONTENT = "push_message_content";
    /**
     * Intent extra key read by handleNotificationIntent; any non-empty value is reported as a
     * notification-open statistic.
     */
    public static final String FROM_NOTICEFACTION_RAWDATA = "from_noticefaction_rawdata";
    public static final String TAG = MainActivity.class.getSimpleName();

    Dialog updateDialog;

    /**
     * Created with the activity and used as the learn-tab fragment only when the fragment manager
     * holds no fragment tagged with the learn tab id; initFragmentListeners attaches the check-in
     * listener to this instance.
     */
    HomeFragmentKT homeFragment = new HomeFragmentKT();
    //输出本类的运行log
    private final YrLogger logger = new YrLogger("MainActivity");

    /**
     * Bundle key under which onSaveInstanceState stores currentTabId, read back by initFragments
     * when the intent names no tab.
     */
    private static final String lastSelectFragmentTag = "last_select_fragment_tag";

    /**
     * Compared by reference in selectTabView so that selecting the same tab again changes nothing.
     */
    private View currentTabView = null;                //当前选中的Tab顶部View
    /**
     * 0 means no tab has been chosen yet; initFragments replaces it with the saved id or the learn
     * tab id, and onClick sets it to the clicked view's id.
     */
    private int currentTabId = 0;                    //当前选中的Tab id
    private StudentNotificationTextView learnTab = null;
    private StudentNotificationTextView penTab = null;
    private StudentNotificationTextView meTab = null;
    private StudentNotificationTextView improveTab = null;
    private StudentNotificationTextView selfStudyTab = null;
    private Fragment currentFragment;                //当前选中的Tab的Fragment
    private boolean tabsShown;

    /**
     * Keys are tab view ids and values their fragments; initFragments fills four entries (learn,
     * me, pen, self study), so the improve tab id has no entry and get returns null for it, which
     * switchFragment ignores.
     */
    final SparseArray<Fragment> fragmentsByTab = new SparseArray<Fragment>();

    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
     * toast.
     */
    private long lastBackPressTime = 0;                //用于两次点击后退键，退出的计时

    /**
     * The only message type MyHandler acts on; onHandleEvent posts it with DELAY_MILLIS delay.
     */
    private static final int MSG_REQUEST_DOWNLOAD = 1;

    /**
     * 延迟请求图源下载地址的时间
     */
    private static final int DELAY_MILLIS = 3000;
    private final int initialCount = 1;

    /**
     * 延迟请求图源文件下载地址
     */
    private final MyHandler handler = new MyHandler(this);

    /**
     * 更新下载相关的 Intent 标记
     */
    private boolean isUpdateDownloadOpen = false;
    /**
     * These three flags are read from the intent only in onNewIntent and default to false, so the
     * handleUpdateNotification call in onCreate takes none of its branches.
     */
    private boolean isUpdateDownloadFail = false;
    private boolean isUpdateNotificationOpen = false;
    /**
     * Set after the first event 3004 is handled, so the hot message request and the delayed
     * download run once per activity instance.
     */
    private boolean hasHandledHotRed = false;

    /**
     * 请求图源文件下载地址
     */
    private void requestSourceDownload(){
        SourceDownLoadManager.requestDwonloadUrl();
    }

    /**
     * Holds the activity through a WeakReference so a pending delayed message does not keep a
     * finished activity in memory; onDestroy also clears its queue.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<MainActivity> activityRef;

        public MyHandler(MainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The activity may already have been collected by the time the delayed message
            // arrives; the message is then dropped.
            MainActivity activity = activityRef.get();
            if (activity != null) {
                int what = msg.what;
                switch (what) {
                    case MSG_REQUEST_DOWNLOAD:
                        activity.requestSourceDownload();
                        break;
                }
            }
        }
    }

    /**
     * Reads the locally stored user; a class id of 0 triggers logout, and the user id is still
     * stored because updateMeRedDot builds its preference key from it. onCreate skips this for
     * three-part users, so userId stays 0 for them and the key ends in "0".
     */
    private void loadLocalUserInfo(){
        UserInfoData infoData = UserInfoData.getInstance();
        if(null != infoData) {
            UserInfo userInfo = infoData.queryLocalUserItem();
            if (null != userInfo) {
                if (userInfo.getClazz_id() == 0) {
                    UserInfoManager.logout(this);
                }
                this.userId = userInfo.getUser_id();
            }
        }
    }

    /**
     * 获取热点消息提示，录音模式
     */
    private void requestHotRedAndRecordMode(){
        // Called only from onHandleEvent, guarded by hasHandledHotRed.
        JpushManager.requestHotRedMessage();
        AudioRecordManager.getRecordModeRequest();
    }

    /**
     * Assigned by setPresenter at the start of onCreate, which runs before the first onResume
     * dereferences it.
     */
    private MiddleCheckInRewardContract.Presenter presenter;

    private long userId;

    private final int initialOffset = 0;

    private void requestO2OReport(){
        MiddleO2OReportApiParameter parameter = new MiddleO2OReportApiParameter();
        // The response goes to a callback object built with this activity; nothing here waits for
        // it.
        MiddleRequestFactory.request(parameter, new MainActivity$2(this));
    }

    /**
     * Paired with stopPaperDuration: onResume starts timing and onPause ends it.
     */
    private void startPaperDuration() {
        SensorsDataAPIManager.getInstance().reportPaperDuration_Start();
    }

    private void stopPaperDuration() {
        // The canonical class name of this activity is sent as the page name.
        String pageName = MainActivity.this.getClass().getCanonicalName();
        String tabName = "";
        // Tab label comes from the visible fragment's type; PenConnectFragment and
        // SelfStudyFragment match no branch and report an empty label.
        if (currentFragment instanceof HomeFragmentKT) {
            tabName = "首页";
        } else if (currentFragment instanceof ImproveFragment) {
            tabName = "提分";
        } else if (currentFragment instanceof PersonalFragment) {
            tabName = "我的";
        }
        SensorsDataAPIManager.getInstance().reportPaperDuration_End(pageName, tabName, "");
    }

    View vipGuideView;
    private View vipGuideCloseView;


    private void addGlobalLayoutListener() {
        final RelativeLayout mainView = (RelativeLayout) findViewById(R.id.root_view);
        // The listener is given the root layout; its work runs on each global layout pass of that
        // view tree.
        mainView.getViewTreeObserver().addOnGlobalLayoutListener(new MainActivity$1(this, mainView));
    }

    private void enqueueUpdateJob () {
        try {
            // Work intent for the update job service, restricted to this package and carrying two
            // integer extras.
            Intent work = new Intent();
            work.setPackage(getPackageName());
            work.putExtra("open_servie_type", 2);
            work.putExtra("open_servie_log_time", 2);
            UpdateVersionJobService.enqueueWork(this, work);
        } catch (IllegalArgumentException ig) {
            // Failures while enqueuing are only printed, so onCreate continues with the rest of
            // its setup.
            ig.printStackTrace();
        } catch (Exception ig) {
            ig.printStackTrace();
        }
    }

    private void requestHomepageTag(){
        // Switches threads with the shared transformer; the observer built with this activity
        // feeds refreshSelfStudyTabs.
        ApiHelper.getVestaApiService().homepageTag().compose(Transformer.switchSchedulers()).subscribe(new MainActivity$4(this));
    }

    /**
     * Called by the homepage tag observer (MainActivity$4) with the server flags, or with the
     * cached flags when the request fails.
     */
    void refreshSelfStudyTabs(boolean showSelfStudy, boolean showPen) {
        initBottomTabs(showSelfStudy, showPen);
    }

    /**
     * Acts only when the activity was opened from the update download (isUpdateDownloadOpen); the
     * three conditions exclude one another, so at most one branch runs. Open and not failed and
     * not from the notification shows a progress dialog; open from the notification shows the
     * update dialog and cancels notification 7896; a failed download cancels it and restarts the
     * update service. Failed and from the notification matches no branch.
     */
    private void handleUpdateNotification() {
        if (isUpdateDownloadOpen && !isUpdateDownloadFail && !isUpdateNotificationOpen) {
            mYrLogger.e("-------进度");
            YQZYToast.getCustomToast("进度").show();
            AppBaseUpdateManager.getInstance().ShowProgressDialog(this, false);
        }
        if (isUpdateDownloadOpen && !isUpdateDownloadFail && isUpdateNotificationOpen) {
            YQZYToast.getCustomToast("notification 打开的是 更新").show();
            AppBaseUpdateManager.getInstance().showUpdateDialog(this);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.cancel(7896);
            AppBaseUpdateManager.getInstance().getUpdateLogState("update_notify_click");
        }
        if (isUpdateDownloadOpen && isUpdateDownloadFail && !isUpdateNotificationOpen) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.cancel(7896);
            AppBaseUpdateManager.getInstance().startUpdateService(this);
        }
    }

    /**
     * Runs only while write-storage permission is not granted, and shows the reminder at most once
     * per 172800000 ms (48 hours) after the stored hint time; with the default 0 the first check
     * always passes. Example: hint stored at T, check at T plus 47 hours gives a smaller
     * difference, so it returns early.
     */
    private void noticeNoSdPermission() {

        if (checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            long lastTime = SharedPreferencesManager.getLong("shared_preferences_set","last_permission_hint",0);
            if ((System.currentTimeMillis() - lastTime) < 172800000){
                return;
            }
            MiddleDialog.getMiddleAlertDialog(MainActivity.this,
                    "权限提醒",
                    "学生端的手机存储权限已经被禁止,会造成学生端的正常使用，请开启该权限",
                    new View.OnClickListener(){

                        @Override
                        public void onClick(View v) {
                            // Only this first listener stores the hint time, so the 48-hour quiet
                            // period starts only through it and not through the settings path.
                            SharedPreferencesManager.putLong("shared_preferences_set", "last_permission_hint", System.currentTimeMillis());
                        }

                    },
                    new View.OnClickListener(){

                        @Override
                        public void onClick(View v) {
                            // Opens this app's details screen in system settings so the user can
                            // grant the permission there.
                            Intent mIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

                            final String SCHEME = "package";

                            final String APP_PKG_NAME_22 = "pkg";

                            final String APP_PKG_NAME_21 = "com.android.settings.ApplicationPkgName";

                            final String APP_DETAILS_PACKAGE_NAME = "com.android.settings";

                            final String APP_DETAILS_CLASS_NAME = "com.android.settings.InstalledAppDetails";

                            // 根据版本号，设定Uri和intent
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                                // 2.2以上
                                Uri uri = Uri.fromParts(SCHEME, getPackageName(), null);
                                mIntent.setData(uri);
                            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.ECLAIR) {
                                // 2.1
                                mIntent.setAction(Intent.ACTION_VIEW);
                                mIntent.setClassName(APP_DETAILS_PACKAGE_NAME, APP_DETAILS_CLASS_NAME);
                                mIntent.putExtra(APP_PKG_NAME_21, getPackageName());
                            } else {
                                // 2.1以下
                                mIntent.setAction(Intent.ACTION_VIEW);
                                mIntent.setClassName(APP_DETAILS_PACKAGE_NAME, APP_DETAILS_CLASS_NAME);
                                mIntent.putExtra(APP_PKG_NAME_22, getPackageName());
                            }
                            // Starts whichever settings intent the version checks above built.
                            startActivity(mIntent);

                        }

                    },
                    false, "去开启", "本次忽略").show();
        }

    }
    /**
     * Registers subjects and the registered flag as analytics super properties only when user info
     * exists; the user id property is registered in every case.
     */
    private void registerSuperProperties() {
        UserInfo userInfo = UserInfoData.getInstance().getUserInfoItem();
        if (userInfo != null) {
            //学科
            List<String> subjectList = userInfo.getSubjects();
            SensorsDataAPIManager.getInstance().registerSuperProperties(subjectList);

            //是否注册
            boolean klx = false;
            // Counts as registered only when logged in and the klx id is non-empty.
            if (!UserInfoManager.isLogin() || Utils.isStringEmpty(userInfo.getKlx_id())) {
                klx = false;
            } else {
                klx = true;
            }
            SensorsDataAPIManager.getInstance().registerSuperProperties(klx);
        }

        // 注册用户id
        SensorsDataAPIManager.getInstance().registerSuperPropertiesYonghuId();
    }

    /**
     * The stored flag is cleared before the guide is shown, so the guide appears at most once even
     * if initBottomTabs runs again; the close view hides it, and switching to the self-study
     * fragment hides it too.
     */
    private void showVipGuide() {
        if (SelfStudySharedPreferenceUtils.isShowVipGuide()) {
            SelfStudySharedPreferenceUtils.setShowVipGuide(false);
            vipGuideView.setVisibility(View.VISIBLE);
            vipGuideCloseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vipGuideView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 请求通知弹框和广告
     */
    @Override
    protected void onAgreePrivacyProtocol() {
        // Popup results come back through callbackMessage; both requests start only after the
        // privacy protocol has been agreed to.
        PopupManager.getInstance().request(this);
        AdRequestManager.getInstance().getMiddleNewAd(this);
    }

    /**
     * 释放，清理内存
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the same event ids that initJoinPoints registered in onCreate.
        removeEventListeners();

        // Tab views stay null when initBottomTabs never ran, such as when the activity is
        // destroyed before the homepage tag request answers.
        if (null != meTab) {
            meTab.onDestory();
        }
        if (null != learnTab) {
            learnTab.onDestory();
        }
        if (null != penTab) {
            penTab.onDestory();
        }
        if (null != selfStudyTab) {
            selfStudyTab.onDestory();
        }
        EyeProtectManager.release();
        // A null token removes every pending message, so a delayed source download never runs
        // after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void callbackMessage(final PopupApiResponseData.PopupMessage message) {
        // A popup can arrive after the activity began finishing; showing a dialog then is skipped.
        if (isFinishing()) {
            return;
        }
        MiddlePopupDialogManager.showDialog(this, message);
    }

    /**
     * Starts true so the onResume right after onCreate skips the storage permission reminder;
     * every later resume runs it.
     */
    private boolean firstResumeSkipped = true;
    /**
     * 主界面回到前台的处理
     */
    @Override
    protected void onResume() {
        super.onResume();
        startPaperDuration();

        // User info is refreshed and check-in status re-queried on every resume, including the
        // first.
        RefreshUserInfoData.getInstance().request(this, new MainActivity$5(this));
        presenter.checkInRewardStatus();

        if (firstResumeSkipped) {
            firstResumeSkipped = false;
            return;
        }

        noticeNoSdPermission();
    }

    private void checkStorageSpaceSize() {
        // The storage check reports through a callback object built with this activity.
        StudentStorageManager.checkStorageSpaceSize(new MainActivity$6(this));
    }

    @Override
    public void setPresenter(MiddleCheckInRewardContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onBackPressed() {
        // Exit needs two presses no more than 2000 ms apart. Example: press at 10000 shows the
        // toast and stores 10000; a press at 11500 gives 1500, so the app exits; a press at 12500
        // would give 2500 and only restart the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            YQZYToast.getCustomToast("再点一次退出程序!").show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // Releases the network dialog helper and flushes logs before finishing, because the
            // process is killed right after.
            CheckNetWorkDialogUtil.getInstance().release();
            YrLogger.flush(null);
            finish();
            Process.killProcess(Process.myPid());
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // onRestart runs only when returning from the stopped state, so the popup window is
        // re-shown on return to the foreground, not on first launch.
        PopupManager.getInstance().showPopupWindow(this);
    }

    private void initFragmentListeners() {
        // Lets the learn fragment ask for check-in rewards through checkInRewardByLearn; the
        // personal fragment gets its listener each time switchFragment shows it.
        homeFragment.setMiddleCheckInRewardListener(this);
        PersonalFragment personalFragment = (PersonalFragment) getSupportFragmentManager().
                findFragmentByTag("" + R.id.middle_activity_bottom_tab_me);

        if (null == personalFragment) {
            personalFragment = (PersonalFragment) fragmentsByTab.get(R.id.middle_activity_bottom_tab_me);
        }
    }

    private void removeEventListeners() {
        // Event ids must match those added in initJoinPoints.
        EventCenterManager.deleteEventListener(3004, this);
        EventCenterManager.deleteEventListener(3005, this);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set first because onResume and the fragment callbacks use presenter.
        setPresenter(new MiddleCheckInRewardPresenter(this));

        AppBaseUpdateManager.getInstance().setUpdateDialogBuilderInterface(new UpdateDialogManager());
        DeviceInfo.setScreenInfo(this);
        // Layout must be set before the findViewById calls that follow, including those inside
        // initFragments.
        setContentView(R.layout.middle_main_activity);
        vipGuideView = findViewById(R.id.ll_bottom_guide);
        vipGuideCloseView = findViewById(R.id.iv_bottom_guide_close);

        initJoinPoints();
        // The intent tab is resolved before initFragments, which falls back to saved state and
        // then the learn tab only when this yields 0.
        currentTabId = getTabIdFromIntent(getIntent());
        initFragments(savedInstanceState);
        if (!LocalDataManager.isThreePartUser()) {
            loadLocalUserInfo();
        }

        //开启debug,支持webview调试
        if (StudentCoreConfig.isDebugMode()) {
            // WebView remote debugging is turned on only in debug builds.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        AppBaseLayoutConfig.initMainActivity(MainActivity.this.getClass());
        UpdateAppManager.initBaseUserParmas();

        //护眼模式初始化
        EyeProtectManager.getsInstance().init();

        //更新版本通知
        handleUpdateNotification();
        enqueueUpdateJob();
        //拉取首页blockTab
        requestHomepageTag();
        // The launch intent is checked for a notification-open statistic; later intents reaching
        // onNewIntent are not passed here.
        handleNotificationIntent(getIntent());

        checkStorageSpaceSize();

        //刷新用户信息
        RefreshUserInfoData.getInstance().request(MainActivity.this, null);

        //注冊 用户所属科目
        registerSuperProperties();
        // Binds the locally stored user id to analytics after the super properties above are
        // registered.
        SensorsDataAPIManager.getInstance().bindingUserId(LocalDataManager.getUserId());
        requestO2OReport();
        initFragmentListeners();
        // Registered after setContentView and initFragments so the root view already exists.
        addGlobalLayoutListener();
        requestPrivacyUpdate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored before super so it is part of the saved state that initFragments reads after
        // recreation.
        outState.putInt(lastSelectFragmentTag, currentTabId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();

        stopPaperDuration();
    }

    private void initJoinPoints() {
        // Registers for events 3004 and 3005; onHandleEvent acts only on 3004.
        EventCenterManager.addEventListener(3004, this);
        EventCenterManager.addEventListener(3005, this);
    }

    /**
     * Learn and me tabs always get click listeners; self study and pen get one only when their
     * flag is true and are hidden otherwise, and the improve tab is always hidden with no listener
     * set here. Each call binds the views again, so a second call applies the new flags.
     */
    private void initBottomTabs(boolean showSelfStudy, boolean showPen) {
        learnTab = (StudentNotificationTextView) findViewById(R.id.middle_activity_bottom_tab_learn);
        learnTab.setOnClickListener(this);
        // First drawable is the normal icon, second the one with the red marker.
        learnTab.setStatusId(R.drawable.middle_tabbar_learn, R.drawable.middle_tabbar_learn_red_hot);

        meTab = (StudentNotificationTextView) findViewById(R.id.middle_activity_bottom_tab_me);
        meTab.setOnClickListener(this);
        meTab.setStatusId(R.drawable.middle_tabbar_me, R.drawable.middle_tabbar_me_hot);

        selfStudyTab = (StudentNotificationTextView) findViewById(R.id.middle_activity_bottom_tab_self_study);
        if (showSelfStudy) {
            selfStudyTab.setOnClickListener(this);
            selfStudyTab.setVisibility(View.VISIBLE);
            // The vip guide is offered only when the self-study tab is visible.
            showVipGuide();
        } else {
            selfStudyTab.setVisibility(View.GONE);
        }

        improveTab = (StudentNotificationTextView) findViewById(R.id.middle_activity_bottom_tab_self);
        improveTab.setVisibility(View.GONE);

        penTab = (StudentNotificationTextView) findViewById(R.id.middle_activity_bottom_tab_pen);
        if (showPen) {
            penTab.setOnClickListener(this);
            penTab.setVisibility(View.VISIBLE);
            // Both states use the same drawable, so the pen tab never shows a marker icon.
            penTab.setStatusId(R.drawable.middle_tabbar_pen, R.drawable.middle_tabbar_pen);
        } else {
            penTab.setVisibility(View.GONE);
        }

    }

    @Override
    public void checkInRewardByLearn(String from) {
        // Both fragment callbacks go to the same presenter call, differing only in the origin
        // string passed along.
        presenter.checkInRewardOfTheCheckIn(from);
    }

    @Override
    public void checkInRewardByPersonal(String from) {
        presenter.checkInRewardOfTheCheckIn(from);
    }

    private void showCheckInRewardDialog(MiddleCheckInRewardData data) {
        MiddleCheckInRewardDialog middleCheckInRewardDialog = new MiddleCheckInRewardDialog(this, data);
        // After the reward dialog closes, the service dialog is shown if one is configured,
        // otherwise the update dialog, so these never open on top of the reward dialog.
        middleCheckInRewardDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //有配置服务的话，可以显示配置服务   否则就弹升级弹窗
                if(ServiceUtil.isShowServiceDialog() == true) {
                    StudentStartUpServiceDialogManager.getInstance().showDialog(MainActivity.this);
                }else {
                    AppBaseUpdateManager.getInstance().showUpdateDialog(MainActivity.this);
                }
            }
        });
        if (!middleCheckInRewardDialog.isShowing()) {
            middleCheckInRewardDialog.show();
        }
    }

    /**
     * A true status stores a per-user preference flag and sets the plain me icon; false sets the
     * icon with the marker and stores nothing.
     */
    private void updateMeRedDot(boolean isStatus) {
        if (isStatus){//是否显示
            SharedPreferencesManager.putBoolean("shared_preferences_set", "home_page_personal_red_hot_" + userId, true);
            meTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.middle_tabbar_me, 0, 0);
        } else {
            meTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.middle_tabbar_me_hot, 0, 0);
        }
    }

    @Override
    public void showSuccessView(MiddleCheckInRewardData data, boolean isCheckInSource, String from) {
        // The origin is stamped on the data before it is broadcast as event 3006 for other
        // listeners.
        data.from = from;
        EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(3006, data));

        // The me icon is updated only when the result says check-in is possible.
        if (data.isCan_check_in()){
            updateMeRedDot(data.isStatus());
        }

        // The reward dialog appears only for results that came from a check-in action.
        if (isCheckInSource) {
            showCheckInRewardDialog(data);
        }
    }

    /**
     * This and the other empty presenter callbacks below mean loading, failure, toast and hide
     * states produce no UI on this screen.
     */
    @Override
    public void starLoadingView() {

    }

    @Override
    public void showFailuredView() {

    }

    @Override
    public void showToast(String alertMessage) {

    }

    @Override
    public void showToast(int resId) {

    }

    @Override
    public String fillReportTitle() {
        return "mainActivity";
    }

    @Override
    public void hideLoadingView() {

    }

    @Override
    public void hideView() {

    }

    /**
     * 从 Intent 获取打开的 Fragment Tab
     */
    private int getTabIdFromIntent(Intent intent) {
        if (intent != null) {
            // The extra holds a Class, compared by identity. Example: PenConnectFragment.class
            // returns the pen tab id; a missing extra or an unlisted class returns 0.
            Class<?> fragmentClass = (Class<?>) intent.getSerializableExtra(FRAGMENT_OPEN_TYPE);
            if (fragmentClass != null) {
                if (fragmentClass == HomeFragmentKT.class) {
                    return R.id.middle_activity_bottom_tab_learn;
                } else if (fragmentClass == PenConnectFragment.class) {
                    return R.id.middle_activity_bottom_tab_pen;
                } else if (fragmentClass == PersonalFragment.class) {
                    return R.id.middle_activity_bottom_tab_me;
                } else if (fragmentClass == ImproveFragment.class) {
                    return R.id.middle_activity_bottom_tab_self;
                } else if (fragmentClass == SelfStudyFragment.class) {
                    return R.id.middle_activity_bottom_tab_self_study;
                }
            }
        }
        return 0;
    }

    /**
     * 初始化Fragment
     */
    private void initFragments(Bundle savedInstanceState) {
        // Resolves the start tab: the intent id if any, else the saved id, else the learn tab.
        // Example: recreated with the pen id saved and no intent extra gives the pen tab.
        if (currentTabId == 0) {
            if (savedInstanceState != null) {
                currentTabId = savedInstanceState.getInt(lastSelectFragmentTag);
            } else {
                currentTabId = R.id.middle_activity_bottom_tab_learn;
            }
        }
        int tabId;
        Fragment learnFragment = null;
        tabId = R.id.middle_activity_bottom_tab_learn;
        // Looking up by tag reuses fragments the fragment manager restored after recreation, so a
        // second copy is not added under the same tag.
        learnFragment = getSupportFragmentManager().
                findFragmentByTag("" + R.id.middle_activity_bottom_tab_learn);
        if (learnFragment == null) {
            learnFragment = homeFragment;
        }
        fragmentsByTab.put(tabId, learnFragment);


        tabId = R.id.middle_activity_bottom_tab_me;
        Fragment meFragment = getSupportFragmentManager().
                findFragmentByTag("" + R.id.middle_activity_bottom_tab_me);
        if (meFragment == null) {
            meFragment = new PersonalFragment();
        }
        fragmentsByTab.put(tabId, meFragment);

        Fragment penFragment = getSupportFragmentManager().
                findFragmentByTag("" + R.id.middle_activity_bottom_tab_pen);
        if (penFragment == null) {
            penFragment = new PenConnectFragment();
        }
        fragmentsByTab.put(R.id.middle_activity_bottom_tab_pen
                , penFragment);

        Fragment selfstudyFragment = getSupportFragmentManager().
                findFragmentByTag("" + R.id.middle_activity_bottom_tab_self_study);
        if (selfstudyFragment == null) {
            selfstudyFragment = new SelfStudyFragment();
        }
        fragmentsByTab.put(R.id.middle_activity_bottom_tab_self_study, selfstudyFragment);

        // A saved id of 0 (getInt's default when the key is absent) or the improve tab id has no
        // entry here, so the learn tab is used instead.
        currentFragment = fragmentsByTab.get(currentTabId);
        if (currentFragment == null) {
            currentTabId = R.id.middle_activity_bottom_tab_learn;
            currentFragment = fragmentsByTab.get(currentTabId);
        }
        if (savedInstanceState == null) {
            // On a fresh start only the current fragment is added, tagged with its tab id; the
            // rest are added on first selection by switchFragment.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.middle_main_activity_fragment_container
                            , currentFragment, "" + currentTabId)
                    .commitAllowingStateLoss();
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // After recreation the fragment manager brings back every previously added fragment,
            // so all but the current tab's fragment are hidden to avoid overlapping views.
            for (int i = 0; i < fragmentsByTab.size(); i++) {
                if (fragmentsByTab.keyAt(i) == currentTabId) {
                    transaction.show(fragmentsByTab.valueAt(i));
                } else {
                    if (fragmentsByTab.valueAt(i).isAdded()) {
                        transaction.hide(fragmentsByTab.valueAt(i));
                    }
                }
            }
            transaction.commitAllowingStateLoss();
        }

        // Marks the start tab selected; this works before initBottomTabs since it only needs the
        // view from the layout.
        View selectView = findViewById(currentTabId);
        selectTabView(selectView);
    }

    /**
     * 用户点击Tab切换Fragment
     *
     * @param view 点击的Tab
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view != null) {
            selectTabView(view);
            // currentTabId must be updated before switchFragment, which tags a newly added
            // fragment with this id.
            currentTabId = view.getId();
            Fragment newFragment = fragmentsByTab.get(currentTabId);
            // For a view id with no entry, such as the improve tab, the fragment is null and
            // switchFragment does nothing, though the tab view is still selected.
            switchFragment(newFragment);

            reportTabClick(view.getId());
        }
        // The click is reported to analytics tracking even when the view is null.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void reportTabClick(int id) {
        // Tab labels for analytics; the self-study tab reports nothing here, and any other id, the
        // learn tab included, reports the home label.
        if (id == R.id.middle_activity_bottom_tab_self) {
            SensorsDataAPIManager.getInstance().reportClick("提分");
        } else if (id == R.id.middle_activity_bottom_tab_pen) {
            SensorsDataAPIManager.getInstance().reportClick("智慧笔");
        } else if (id == R.id.middle_activity_bottom_tab_me) {
            SensorsDataAPIManager.getInstance().reportClick("我的");
        } else if (id == R.id.middle_activity_bottom_tab_self_study) {
            // 自学Tab不在此处上报
        } else {
            SensorsDataAPIManager.getInstance().reportClick("首页");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        YrLogger.d("MainActivity", "requestCode = " + requestCode);
        super.onActivityResult(requestCode, resultCode, data);

        // Only the visible fragment receives the result.
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 统计通知栏消息的打开
     */
    private void handleNotificationIntent(Intent intent) {
        if (intent != null) {
            String noticeType = intent.getStringExtra(MainActivity.FROM_NOTICEFACTION_RAWDATA);
            if (!Utils.isStringEmpty(noticeType)) {
                StudentStatisticsManager.onEvent("global", "notification_message_open", "" + noticeType);
            }

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        logger.i("onNewIntent");
        int tabId = getTabIdFromIntent(intent);
        // Switches only when the intent names a different tab; onClick is reused so selection,
        // fragment switch and click reporting all happen.
        if (tabId != 0 && tabId != currentTabId) {
            onClick(findViewById(tabId));
        }

        if (intent != null) {
            // Missing extras read as false, so each new intent replaces all three flags before
            // handleUpdateNotification checks them.
            isUpdateDownloadOpen = intent.getBooleanExtra("is_update_download_open_activity", false);
            isUpdateDownloadFail = intent.getBooleanExtra("is_update_download_fail", false);
            isUpdateNotificationOpen = intent.getBooleanExtra("is_update_download_open_notification", false);
            handleUpdateNotification();
        }

    }

    /**
     * 用户选择切换Fragment /
     * 需要时，初始化Fragment；
     * 不需要的正在显示的，隐藏掉
     *
     * @param fragment 要显示的Fragment
     */
    void switchFragment(Fragment fragment) {
        // The personal fragment gets its check-in listener each time it is shown, and the vip
        // guide is hidden when the self-study fragment is shown.
        if (fragment != null) {
            if (fragment instanceof PersonalFragment) {
                ((PersonalFragment) fragment).setMiddleCheckInRewardByPersonalCenterListener(this);
            }

            if (fragment instanceof SelfStudyFragment) {
                if (null != vipGuideView) {
                    vipGuideView.setVisibility(View.GONE);
                }
            }

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            boolean isSameFragment = false;
            if (currentFragment != fragment) {
                // A fragment not yet added is added under a tag built from currentTabId, so the
                // caller must set that id first.
                if (!fragment.isAdded()) {
                    transaction.hide(currentFragment)
                            .add(R.id.middle_main_activity_fragment_container, fragment, "" + currentTabId)
                            .show(fragment)
                            .commitAllowingStateLoss();
                } else {
                    transaction.hide(currentFragment)
                            .show(fragment)
                            .commitAllowingStateLoss();
                }
                currentFragment = fragment;
            } else {
                isSameFragment = true;
            }
            // Selecting the tab already shown triggers onRefresh(1, 1) on fragments that support
            // pull to refresh, instead of a switch.
            if (isSameFragment && (currentFragment instanceof MiddlePullToRefreshListener)) {
                ((MiddlePullToRefreshListener) currentFragment).onRefresh(1, 1);
            }
        }
    }

    /**
     * 选择指定Tab，只有选中的Tab处于选中状态。
     *
     * @param selectTabView 选择的Tab
     */
    void selectTabView(View selectTabView) {
        // A null view is ignored; re-selecting the current view returns early, otherwise the old
        // tab is deselected first so that only one tab is selected.
        if (selectTabView != null) {
            if (this.currentTabView != null) {
                if (this.currentTabView == selectTabView) {
                    return;
                }
                this.currentTabView.setSelected(false);
            }
            selectTabView.setSelected(true);
            this.currentTabView = selectTabView;
        }
    }

    @Override
    public void onHandleEvent(final EventCenterManager.EventMessage eventMessage) {
        // Acts only on the first event 3004: it requests the hot message and recording mode, then
        // posts MSG_REQUEST_DOWNLOAD to run DELAY_MILLIS (3000 ms) later through the handler.
        if (eventMessage.mEvent == 3004 && !hasHandledHotRed) {
            requestHotRedAndRecordMode();
            Message message = new Message();
            message.what = MSG_REQUEST_DOWNLOAD;
            handler.sendMessageDelayed(message, DELAY_MILLIS);
            hasHandledHotRed = true;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void initImmersionBar() {
        // Dark status bar text on a transparent status bar, with navigation bar handling turned
        // off; init applies the settings.
        statusBarUtil = StatusBarUtil.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.transparent)
                .navigationBarEnable(false);
        statusBarUtil.init();
    }
}
