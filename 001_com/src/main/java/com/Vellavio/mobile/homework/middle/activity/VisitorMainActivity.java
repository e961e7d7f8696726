/*
 * Hosts a bottom-tab screen: the learn, me and self-study tabs each swap a fragment in one
 * container, back must be pressed twice to leave, and new intents can pick a tab or report an
 * update-download state. Most overrides only build an AspectJ join point from a static part and
 * pass a matching VisitorMainActivity$AjcClosureN to SafeAspectJ's around advice, which calls the
 * static performX method holding the body. Those bodies reach the superclass through private
 * superOnX helpers. performCreate fills selectedTabId, currentFragment and fragmentsByTabId via
 * initFragments before clicks, new intents or state saving use them.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.Vellavio.mobile.homework.library.popup.PopupApiResponseData;
import com.Vellavio.mobile.homework.library.popup.PopupManager;
import com.Vellavio.mobile.homework.library.useinfo.UserInfo;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.view.StudentNotificationTextView;
import com.Vellavio.mobile.homework.middle.MyBaseFragmentActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.api.MiddleO2OReportApiParameter;
import com.Vellavio.mobile.homework.middle.api.MiddleRequestFactory;
import com.Vellavio.mobile.homework.middle.fragment.ImproveFragment;
import com.Vellavio.mobile.homework.middle.fragment.SelfStudyFragment;
import com.Vellavio.mobile.homework.middle.fragment.VisitorHomeFragmentKT;
import com.Vellavio.mobile.homework.middle.fragment.VisitorPersonalFragment;
import com.Vellavio.mobile.homework.middle.jpush.JpushManager;
import com.Vellavio.mobile.homework.middle.manager.EyeProtectManager;
import com.Vellavio.mobile.homework.middle.manager.MiddlePopupDialogManager;
import com.Vellavio.mobile.homework.middle.util.CheckNetWorkDialogUtil;
import com.Vellavio.mobile.homework.middle.util.SelfStudySharedPreferenceUtils;
import com.Vellavio.mobile.homework.middle.view.MiddlePullToRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.download.update.config.AppBaseLayoutConfig;
import com.sybelio.download.update.manager.AppBaseUpdateManager;
import com.sybelio.download.update.manager.UpdateVersionJobService;
import com.sybelio.immersivebar.StatusBarUtil;
import com.sybelio.library.recordengine.AudioRecordManager;
import com.sybelio.library.source.SourceDownLoadManager;
import com.sybelio.logger.YrLogger;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import hugo.weaving.internal.SafeAspectJ;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class VisitorMainActivity extends MyBaseFragmentActivity implements View.OnClickListener,
        PopupManager.OnPopupCallbackLintener {

    /**
     * Static nested class, so it holds no implicit reference to the activity; messages left in the
     * queue reach the activity only if it has not been collected.
     */
    private static class MyHandler extends Handler {
        // 持有弱引用HandlerActivity,GC回收时会被回收掉.
        private final WeakReference<VisitorMainActivity> activityRef;

        public MyHandler(VisitorMainActivity activity) {
            activityRef = new WeakReference<VisitorMainActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VisitorMainActivity activity = activityRef.get();
            if (activity != null) {
                // Only MSG_REQUEST_DOWNLOAD_URL is acted on; other what values, and messages
                // arriving after the activity is gone, are dropped.
                if (msg.what == MSG_REQUEST_DOWNLOAD_URL) {
                    activity.requestDownloadUrl();
                }
            }

        }
    }

    /**
     * Extra holding the fragment Class to open; getTabIdFromIntent maps it to a tab id in
     * performCreate and performNewIntent.
     */
    public static final String FRAGMENT_OPEN_TYPE = "fragment_open_type";//目标打开fragment类型
    public final static String FROM_NOTICEFACTION_RAWDATA = "from_noticefaction_rawdata";
    /**
     * Assigned in the static block near the end of the class, after the join-point parts are
     * built.
     */
    public static final String TAG;

    private long userId;
    /**
     * Delay before the download-url request that performHandleEvent posts: 3 × 1000 = 3000 ms.
     */
    private static final int MESSAGE_DELAY_MS = 3 * 1000;

    public final static String PUSH_MSG_CONTENT = "push_message_content";

    /**
     * Bundle key for selectedTabId, written by performSaveInstanceState and read in initFragments
     * when the intent names no tab.
     */
    private static final String LAST_SELECT_FRAGMENT_TAG = "last_select_fragment_tag";

    private static final int MSG_REQUEST_DOWNLOAD_URL = 1;// 请求资源下载地址
    private final int requestDownloadUrlWhat = 1;

    /**
     * Used for the learn tab only when the fragment manager holds no fragment tagged with that
     * tab's id.
     */
    VisitorHomeFragmentKT homeFragment = new VisitorHomeFragmentKT();
    /**
     * Keyed by the view ids of the learn, me and self-study tabs. It is filled by initFragments
     * and read by performTabClick, so a tab id missing here selects no fragment.
     */
    private final SparseArray<Fragment> fragmentsByTabId = new SparseArray<>();
    /**
     * Fragment now shown: switchFragment hides it before showing another, and
     * performActivityResult forwards results to it. It stays null until initFragments runs.
     */
    private Fragment currentFragment;
    private View currentTabView = null;//当前选中的tab View

    /**
     * View id of the selected tab, with 0 meaning none chosen; it also serves as the tag for
     * fragments added to the container.
     */
    private int selectedTabId = 0;
    private StudentNotificationTextView learnTab = null;
    private StudentNotificationTextView meTab = null;
    private StudentNotificationTextView selfTab = null;
    private StudentNotificationTextView selfStudyTab = null;
    /**
     * Time in ms of the last back press that showed the toast; starting at 0 makes the first press
     * always just show the toast.
     */
    private long lastBackPressTime = 0;

    /**
     * These three flags come from performNewIntent's intent extras and together choose one branch
     * of handleUpdateDownloadState.
     */
    private boolean isUpdateDownloadOpen = false;
    private boolean isUpdateDownloadFailed = false;
    private boolean isUpdateNotificationOpen = false;
    /**
     * Makes performHandleEvent act on event 3004 only once per activity instance.
     */
    private boolean hasRequestedRedMessage = false;
    private Dialog progressDialog;

    /**
     * Bottom guide bar; package-private so VisitorMainActivity$3 can hide it.
     */
    View vipGuideLayout;
    private View vipGuideCloseView;
    private final YrLogger logger = new YrLogger("MainActivity");
    private boolean isReady;

    private void initPersonalFragment() {
        VisitorPersonalFragment personalFragment = (VisitorPersonalFragment) getSupportFragmentManager().findFragmentByTag(R.id.middle_activity_bottom_tab_me + "");
        if (null == personalFragment) {
            personalFragment = (VisitorPersonalFragment) fragmentsByTabId.get(R.id.middle_activity_bottom_tab_me);
        }
    }

    /**
     * Created with the activity; performDestroy removes all its pending messages so the delayed
     * download request cannot run afterwards.
     */
    private final MyHandler handler = new MyHandler(this);

    private void requestDownloadUrl() {
        SourceDownLoadManager.requestDwonloadUrl();
    }

    /**
     * 冷启动
     */
    @Override
    @RequiresApi(api = 19)
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the join point, packs this instance and the arguments into a closure array whose
        // order the closure's run method relies on, and lets the advice call performCreate. The
        // other wrapped overrides follow the same pattern, and any throwable is rethrown
        // unchanged.
        try {
            JoinPoint joinPoint = Factory.makeJP(JP_ON_CREATE, this, this, savedInstanceState);
            SafeAspectJ aspectJ = SafeAspectJ.aspectOf();
            aspectJ.aroundJoinPoint(new VisitorMainActivity$AjcClosure1(new Object[]{this, savedInstanceState, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * 热启动
     */
    @Override
    protected void onNewIntent(Intent intent) {
        try {
            JoinPoint joinPoint = Factory.makeJP(JP_ON_NEW_INTENT, this, this, intent);
            SafeAspectJ aspectJ = SafeAspectJ.aspectOf();
            aspectJ.aroundJoinPoint(new VisitorMainActivity$AjcClosure9(new Object[]{this, intent, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(JP_ON_SAVE_INSTANCE_STATE, this, this, outState);
            SafeAspectJ aspectJ = SafeAspectJ.aspectOf();
            aspectJ.aroundJoinPoint(new VisitorMainActivity$AjcClosure11(new Object[]{this, outState, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            JoinPoint joinPoint = Factory.makeJP(JP_ON_DESTROY, this, this);
            SafeAspectJ aspectJ = SafeAspectJ.aspectOf();
            aspectJ.aroundJoinPoint(new VisitorMainActivity$AjcClosure19(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onPause() {
        try {
            JoinPoint joinPoint = Factory.makeJP(JP_ON_PAUSE, this, this);
            SafeAspectJ aspectJ = SafeAspectJ.aspectOf();
            aspectJ.aroundJoinPoint(new VisitorMainActivity$AjcClosure25(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onResume() {
        try {
            JoinPoint joinPoint = Factory.makeJP(JP_ON_RESUME, this, this);
            SafeAspectJ aspectJ = SafeAspectJ.aspectOf();
            aspectJ.aroundJoinPoint(new VisitorMainActivity$AjcClosure23(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onRestart() {
        try {
            JoinPoint joinPoint = Factory.makeJP(JP_ON_RESTART, this, this);
            SafeAspectJ aspectJ = SafeAspectJ.aspectOf();
            aspectJ.aroundJoinPoint(new VisitorMainActivity$AjcClosure17(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // With three arguments, Factory.makeJP takes them as one Object[], with the ints boxed
            // to fit.
            JoinPoint joinPoint = Factory.makeJP(JP_ON_ACTIVITY_RESULT, this, this,
                    new Object[]{Conversions.intObject(requestCode), Conversions.intObject(resultCode), data});
            SafeAspectJ aspectJ = SafeAspectJ.aspectOf();
            aspectJ.aroundJoinPoint(new VisitorMainActivity$AjcClosure15(new Object[]{this, Conversions.intObject(requestCode), Conversions.intObject(resultCode), data, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(JP_ON_CLICK, this, this, v);
            SafeAspectJ aspectJ = SafeAspectJ.aspectOf();
            // Click tracking runs only after the advice returns normally; a throwable skips it.
            aspectJ.aroundJoinPoint(new VisitorMainActivity$AjcClosure13(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            JoinPoint joinPoint = Factory.makeJP(JP_ON_BACK_PRESSED, this, this);
            SafeAspectJ aspectJ = SafeAspectJ.aspectOf();
            aspectJ.aroundJoinPoint(new VisitorMainActivity$AjcClosure21(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage message) {
        try {
            JoinPoint joinPoint = Factory.makeJP(JP_ON_HANDLE_EVENT, this, this, message);
            SafeAspectJ aspectJ = SafeAspectJ.aspectOf();
            aspectJ.aroundJoinPoint(new VisitorMainActivity$AjcClosure7(new Object[]{this, message, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        try {
            // hasFocus is boxed for the Object-typed join point and closure state; the closure
            // unboxes it again.
            JoinPoint joinPoint = Factory.makeJP(JP_ON_WINDOW_FOCUS_CHANGED, this, this, Conversions.booleanObject(hasFocus));
            SafeAspectJ aspectJ = SafeAspectJ.aspectOf();
            aspectJ.aroundJoinPoint(new VisitorMainActivity$AjcClosure27(new Object[]{this, Conversions.booleanObject(hasFocus), joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private void requestRedMessageAndRecordMode() {
        // 请求红点消息
        JpushManager.requestHotRedMessage();
        // 检查录音模式请求
        AudioRecordManager.getRecordModeRequest();
    }



    @Override
    public String fillReportTitle() {
        return "mainActivity";
    }

    /**
     * Subscribes this activity to EventCenterManager events 3004 and 3005; performHandleEvent acts
     * only on 3004, and unregisterEventListeners removes the same two ids.
     */
    private void initJoinPoints() {
        EventCenterManager.addEventListener(3004, this);
        EventCenterManager.addEventListener(3005, this);
    }

    private void unregisterEventListeners() {
        EventCenterManager.deleteEventListener(3004, this);
        EventCenterManager.deleteEventListener(3005, this);
    }


    /**
     * Sends the report-info request; the VisitorMainActivity$2 listener may open a dialog activity
     * with the returned link.
     */
    private void requestO2OReport() {
        MiddleRequestFactory.request(new MiddleO2OReportApiParameter(), new VisitorMainActivity$2(this));
    }

    /**
     * Requires setContentView to have run, since findViewById finds root_view only after that;
     * performCreate calls it last.
     */
    private void registerLayoutListener() {
        final RelativeLayout layout = (RelativeLayout) findViewById(R.id.root_view);
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new VisitorMainActivity$1(this, layout));
    }

    /**
     * Enqueues UpdateVersionJobService work with both extras set to 2; exceptions are printed and
     * swallowed, so a failed enqueue does not propagate to the caller.
     */
    private void scheduleUpdateService() {
        try {
            Intent intent = new Intent();
            intent.setPackage(getPackageName());
            intent.putExtra("open_servie_type", 2);
            intent.putExtra("open_servie_log_time", 2);
            UpdateVersionJobService.enqueueWork(this, intent);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when isUpdateDownloadOpen is set, and its three conditions are mutually exclusive,
     * so at most one branch runs. No failure and not from the notification shows the progress
     * dialog. No failure and from the notification shows the update dialog, cancels notification
     * 7896 and records an update_notify_click log state. A failure not from the notification
     * cancels 7896 and starts the update service. A failure with the notification flag set does
     * nothing.
     */
    private void handleUpdateDownloadState() {
        if (isUpdateDownloadOpen && !isUpdateDownloadFailed && !isUpdateNotificationOpen) {
            mYrLogger.e("-------进度");
            YQZYToast.getCustomToast("进度").show();
            AppBaseUpdateManager.getInstance().ShowProgressDialog(this, false);

        }
        if (isUpdateDownloadOpen && !isUpdateDownloadFailed && isUpdateNotificationOpen) {
            YQZYToast.getCustomToast("notification 打开的是 更新").show();
            AppBaseUpdateManager.getInstance().showUpdateDialog(this);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(7896);
            AppBaseUpdateManager.getInstance().getUpdateLogState("update_notify_click");

        }
        if (isUpdateDownloadOpen && isUpdateDownloadFailed && !isUpdateNotificationOpen) {

            //取消通知
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(7896);
            AppBaseUpdateManager.getInstance().startUpdateService(this);
        }

    }

    @Override
    protected void onAgreePrivacyProtocol() {
        try {
            JoinPoint joinPoint = Factory.makeJP(JP_ON_AGREE_PRIVACY_PROTOCOL, this, this);
            SafeAspectJ aspectJ = SafeAspectJ.aspectOf();
            aspectJ.aroundJoinPoint(new VisitorMainActivity$AjcClosure5(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private void checkUserInfo() {
        UserInfoData userInfoData = UserInfoData.getInstance();
        UserInfo userInfo = userInfoData.getUserInfoItem();
        if (userInfo != null) {
            userInfo.getSubjects();
            if (UserInfoManager.isLogin()) {
                Utils.isStringEmpty(userInfo.getKlx_id());
            }
        }

    }



    /**
     * Shows the guide at most once: the preference is cleared before the bar is made visible, so
     * later calls skip it, and the close view's listener hides it again.
     */
    private void showVipGuide(){
        if (SelfStudySharedPreferenceUtils.isShowVipGuide()) {
            SelfStudySharedPreferenceUtils.setShowVipGuide(false);
            vipGuideLayout.setVisibility(View.VISIBLE);
            vipGuideCloseView.setOnClickListener(new VisitorMainActivity$3(this));
        }
    }

    @Override
    public void callbackMessage(final PopupApiResponseData.PopupMessage popupMessage) {
        // 如果当前activity已经iffinishing了，就不要再弹窗了
        if (isFinishing()) {
            return;
        }
        MiddlePopupDialogManager.showDialog(this, popupMessage);
    }

    /**
     * Order matters: the super call comes first, setContentView must precede every findViewById,
     * and selectedTabId is read from the intent before initFragments so a requested tab beats
     * saved state. initBottomTabs(false) hides the self-study tab and skips the guide.
     */
    static final void performCreate(VisitorMainActivity activity, final Bundle savedInstanceState, JoinPoint jp) {
        activity.superOnCreate(savedInstanceState);
        activity.setContentView(R.layout.middle_main_activity);
        activity.vipGuideLayout = activity.findViewById(R.id.ll_bottom_guide);
        activity.vipGuideCloseView = activity.findViewById(R.id.iv_bottom_guide_close);
        activity.initJoinPoints();
        activity.selectedTabId = activity.getTabIdFromIntent(activity.getIntent());// 从intent中获取目标activity的tab id
        activity.initFragments(savedInstanceState);
        AppBaseLayoutConfig.initMainActivity(activity.getClass());
        EyeProtectManager.getsInstance().init();
        activity.initBottomTabs(false);
        activity.registerLayoutListener();
    }

    /**
     * Sets dark status-bar text on a transparent bar with navigation-bar handling off; the builder
     * result is kept in statusBarUtil and applied by init.
     */
    static final void performInitImmersionBar(VisitorMainActivity activity, JoinPoint jp) {
        activity.statusBarUtil = StatusBarUtil.with(activity).statusBarDarkFont(true).statusBarColor(R.color.transparent)
                .navigationBarEnable(false);
        activity.statusBarUtil.init();
    }

    /**
     * Stores the selected tab so initFragments can restore it after recreation, unless the
     * relaunch intent names a tab.
     */
    static final void performSaveInstanceState(VisitorMainActivity activity, final Bundle bundle, JoinPoint jp) {
        bundle.putInt(LAST_SELECT_FRAGMENT_TAG, activity.selectedTabId);
        activity.superOnSaveInstanceState(bundle);
    }

    /**
     * Drops the event subscriptions, releases each tab view that was initialised, releases
     * EyeProtectManager, and removes every queued handler message, so the delayed download request
     * cannot fire after destruction.
     */
    static final void performDestroy(VisitorMainActivity activity, JoinPoint jp) {
        activity.superOnDestroy();
        activity.unregisterEventListeners();
        if (activity.meTab != null) {
            activity.meTab.onDestory();
        }
        if (activity.learnTab != null) {
            activity.learnTab.onDestory();
        }
        if (activity.selfStudyTab != null) {
            activity.selfStudyTab.onDestory();
        }
        EyeProtectManager.release();
        activity.handler.removeCallbacksAndMessages(null);
    }

    static final void performPause(VisitorMainActivity activity, JoinPoint jp) {
        activity.superOnPause();
    }

    private void loadLocalUserInfo() {
        UserInfoData userInfoData = UserInfoData.getInstance();
        if (userInfoData != null) {
            UserInfo userInfo = userInfoData.queryLocalUserItem();
            if (userInfo != null) {
                long clazzId = userInfo.getClazz_id();
                if (clazzId == 0) {
                    // 班级id为0时登出
                    UserInfoManager.logout(this);
                }
                // userId is recorded even after a logout triggered by a class id of 0.
                userId = userInfo.getUser_id();
            }
        }
    }

    static final void performResume(VisitorMainActivity activity, JoinPoint jp) {
        activity.superOnResume();
    }

    /**
     * Tab id 0 means the intent named no known fragment, and the already-selected tab needs no
     * switch. Otherwise the tab view goes through onClick, so the change takes the same wrapped
     * path as a tap. A non-null intent then overwrites all three update flags, each false when its
     * extra is absent.
     */
    static final void performNewIntent(VisitorMainActivity activity, Intent intent, JoinPoint jp) {
        activity.superOnNewIntent(intent);
        activity.logger.i("onNewIntent");
        final int tabId = activity.getTabIdFromIntent(intent);// 从intent中获取目标activity的tab id
        if (tabId != 0 && tabId != activity.selectedTabId) {
            activity.onClick(activity.findViewById(tabId));// 导致重新显示fragment
        }
        if (intent != null) {
            activity.isUpdateDownloadOpen = intent.getBooleanExtra("is_update_download_open_activity", false);
            activity.isUpdateDownloadFailed = intent.getBooleanExtra("is_update_download_fail", false);
            activity.isUpdateNotificationOpen = intent.getBooleanExtra("is_update_download_open_notification", false);
            activity.handleUpdateDownloadState();
        }
    }

    /**
     * Only the first 3004 event counts: it sends the red-dot and record-mode requests at once and
     * posts MSG_REQUEST_DOWNLOAD_URL so requestDownloadUrl runs MESSAGE_DELAY_MS later. It then
     * sets hasRequestedRedMessage so later 3004 events do nothing; 3005 and other events are
     * ignored.
     */
    static final void performHandleEvent(VisitorMainActivity activity, EventCenterManager.EventMessage message, JoinPoint jp) {
        if (message.mEvent == 3004 && !activity.hasRequestedRedMessage) {
            activity.requestRedMessageAndRecordMode();
            // 延迟3秒请求资源下载地址
            Message msg = new Message();
            msg.what = MSG_REQUEST_DOWNLOAD_URL;
            activity.handler.sendMessageDelayed(msg, MESSAGE_DELAY_MS);
            activity.hasRequestedRedMessage = true;
        }
    }

    static final void performAgreePrivacyProtocol(VisitorMainActivity activity, JoinPoint jp) {
    }

    /**
     * Tab choice: a tab from the intent wins, else the saved one, else learn. An id absent from
     * the map falls back to learn, such as the self tab that getTabIdFromIntent can return, or 0
     * from a bundle without the key. Each fragment is taken from the fragment manager by its
     * tab-id tag when restored, so recreation adds no duplicates, and created otherwise. A fresh
     * start adds only the chosen fragment; after recreation the chosen one is shown and the others
     * already added are hidden.
     */
    private void initFragments(final Bundle savedInstanceState) {
        if (selectedTabId == 0) {
            if (savedInstanceState != null) {
                selectedTabId = savedInstanceState.getInt(LAST_SELECT_FRAGMENT_TAG);
            } else {
                selectedTabId = R.id.middle_activity_bottom_tab_learn;// 默认显示learn fragment
            }
        }

        Fragment homeFragment = getSupportFragmentManager().findFragmentByTag(R.id.middle_activity_bottom_tab_learn + "");
        if (null == homeFragment) {
            homeFragment = this.homeFragment;
        }
        fragmentsByTabId.put(R.id.middle_activity_bottom_tab_learn, homeFragment);

        Fragment personalFragment = getSupportFragmentManager().findFragmentByTag(R.id.middle_activity_bottom_tab_me + "");
        if (null == personalFragment) {
            personalFragment = new VisitorPersonalFragment();
        }
        fragmentsByTabId.put(R.id.middle_activity_bottom_tab_me, personalFragment);

        //添加自学板块
        Fragment selfStudyFragment = getSupportFragmentManager().findFragmentByTag(R.id.middle_activity_bottom_tab_self_study + "");
        if (null == selfStudyFragment) {
            selfStudyFragment = new SelfStudyFragment();
        }
        fragmentsByTabId.put(R.id.middle_activity_bottom_tab_self_study, selfStudyFragment);

        currentFragment = fragmentsByTabId.get(selectedTabId);
        if (currentFragment == null) {
            selectedTabId = R.id.middle_activity_bottom_tab_learn;
            currentFragment = fragmentsByTabId.get(selectedTabId);
        }
        if (savedInstanceState == null) {
            // The tag is the tab id as a string, matching the findFragmentByTag lookups above and
            // the tags switchFragment uses.
            getSupportFragmentManager().beginTransaction().add(R.id.middle_main_activity_fragment_container, currentFragment, "" + selectedTabId).commitAllowingStateLoss();
        } else {
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < fragmentsByTabId.size(); i++) {
                if (fragmentsByTabId.keyAt(i) == selectedTabId) {
                    ft.show(fragmentsByTabId.valueAt(i));
                } else if (fragmentsByTabId.valueAt(i).isAdded()) {
                    ft.hide(fragmentsByTabId.valueAt(i));
                }
            }
            ft.commitAllowingStateLoss();
        }
        // Marks the chosen tab view selected; findViewById needs the layout set in performCreate.
        updateSelectedTab(findViewById(selectedTabId));
    }

    /**
     * Clicks on every view with this activity as click listener land here, as do calls from
     * performNewIntent, and the view id keys fragmentsByTabId. selectedTabId is set before
     * switchFragment because that method tags a newly added fragment with it. A null view, as
     * findViewById can return, does nothing.
     */
    static final void performTabClick(VisitorMainActivity activity, View view, JoinPoint jp) {
        if (view != null) {
            activity.updateSelectedTab(view);
            activity.selectedTabId = view.getId();
            activity.switchFragment(activity.fragmentsByTabId.get(activity.selectedTabId));
        }
    }

    /**
     * Super runs first; then the result reaches only the currently shown fragment, and nothing is
     * forwarded while currentFragment is still null.
     */
    static final void performActivityResult(VisitorMainActivity activity, int requestCode, int resultCode, Intent data, JoinPoint jp) {
        YrLogger.d("MainActivity", "requestCode = " + requestCode);
        activity.superOnActivityResult(requestCode, resultCode, data);
        if (null == activity.currentFragment) return;
        activity.currentFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Maps the Class in the FRAGMENT_OPEN_TYPE extra to its tab view id; a null intent, a missing
     * extra or any other class gives 0, which callers read as no requested tab.
     */
    private int getTabIdFromIntent(final Intent intent) {
        if (intent != null) {
            final Class<?> fragmentToShow = (Class<?>) intent.getSerializableExtra(FRAGMENT_OPEN_TYPE);
            if (fragmentToShow != null) {
                if (fragmentToShow == VisitorHomeFragmentKT.class) {
                    return R.id.middle_activity_bottom_tab_learn;
                } else if (fragmentToShow == VisitorPersonalFragment.class) {
                    return R.id.middle_activity_bottom_tab_me;
                } else if (fragmentToShow == ImproveFragment.class) {
                    return R.id.middle_activity_bottom_tab_self;
                } else if (fragmentToShow == SelfStudyFragment.class) {
                    return R.id.middle_activity_bottom_tab_self_study;
                }
            }
        }
        return 0;
    }

    /**
     * Two presses within 2000 ms exit. With presses at 10000 and 11500 ms the interval is 1500, so
     * the second releases the network-check dialog helper, flushes the logger and finishes. A
     * press at 13000 ms instead shows the toast again and restarts the window.
     */
    static final void performBackPressed(VisitorMainActivity activity, JoinPoint jp) {
        long interval = System.currentTimeMillis() - activity.lastBackPressTime;
        if (interval > 2000) {
            YQZYToast.getCustomToast("再点一次退出程序!").show();
            activity.lastBackPressTime = System.currentTimeMillis();
        } else {
            CheckNetWorkDialogUtil.getInstance().release();
            YrLogger.flush(null);
            activity.finish();
        }
    }

    /**
     * 切换显示的fragment
     */
    private void switchFragment(final Fragment fragmentTobShow) {
        // A null target, for example a tab id with no entry in fragmentsByTabId, is ignored;
        // picking the self-study fragment also hides the guide bar.
        if (fragmentTobShow != null) {
            if (fragmentTobShow instanceof VisitorPersonalFragment) {
                VisitorPersonalFragment personalFragment = (VisitorPersonalFragment) fragmentTobShow;
            }

            //隐藏自学引导词
            if (fragmentTobShow instanceof SelfStudyFragment) {
                if (vipGuideLayout != null) {
                    vipGuideLayout.setVisibility(View.GONE);
                }
            }

            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            boolean needRefresh = false;
            // For a different fragment, the current one is hidden and the target shown, after
            // adding it under the selectedTabId tag if it is not attached. For the same fragment,
            // the fragment is asked to refresh when it implements MiddlePullToRefreshListener.
            if (currentFragment != fragmentTobShow) {
                if (!fragmentTobShow.isAdded()) {
                    // commitAllowingStateLoss lets the switch commit even after state was saved,
                    // accepting that it may be lost if the activity is recreated.
                    ft.hide(currentFragment).add(R.id.middle_main_activity_fragment_container, fragmentTobShow, "" + selectedTabId).show(fragmentTobShow).commitAllowingStateLoss();
                } else {
                    ft.hide(currentFragment).show(fragmentTobShow).commitAllowingStateLoss();
                }
                currentFragment = fragmentTobShow;
            } else {
                needRefresh = true;
            }
            if (needRefresh && currentFragment instanceof MiddlePullToRefreshListener) {
                ((MiddlePullToRefreshListener) currentFragment).onRefresh(1, 1);
            }
        }
    }

    /**
     * Keeps at most one tab view selected: the same view returns early, otherwise the previous
     * view is deselected before the new one is selected. A null view changes nothing.
     */
    private void updateSelectedTab(final View v) {
        if (v != null) {
            if (currentTabView != null) {// 如果已经存在选中的tab
                if (currentTabView == v) {
                    return;
                }
                currentTabView.setSelected(false);
            }
            v.setSelected(true);
            currentTabView = v;
        }
    }

    /**
     * Learn and me get this activity as click listener, plus normal and highlighted drawables. The
     * self-study tab is shown, made clickable and checked for the guide only when needShowSelf is
     * true. The self tab is hidden here and given no listener.
     */
    private void initBottomTabs(boolean needShowSelf) {
        learnTab = (StudentNotificationTextView) findViewById(R.id.middle_activity_bottom_tab_learn);
        learnTab.setOnClickListener(this);
        learnTab.setStatusId(R.drawable.middle_tabbar_learn, R.drawable.middle_tabbar_learn_red_hot);

        meTab = (StudentNotificationTextView) findViewById(R.id.middle_activity_bottom_tab_me);
        meTab.setOnClickListener(this);
        meTab.setStatusId(R.drawable.middle_tabbar_me, R.drawable.middle_tabbar_me_hot);

        selfStudyTab = (StudentNotificationTextView) findViewById(R.id.middle_activity_bottom_tab_self_study);
        if (needShowSelf) {
            selfStudyTab.setOnClickListener(this);
            selfStudyTab.setVisibility(View.VISIBLE);
            showVipGuide();
        } else {
            selfStudyTab.setVisibility(View.GONE);
        }

        selfTab = (StudentNotificationTextView) findViewById(R.id.middle_activity_bottom_tab_self);
        selfTab.setVisibility(View.GONE);
    }

    static final void performWindowFocusChanged(VisitorMainActivity activity, boolean hasFocus, JoinPoint jp) {
        activity.superOnWindowFocusChanged(hasFocus);
    }

    // 供织入后的静态方法调用父类实现
    private void superOnCreate(Bundle bundle) {
        // super can only be used from an instance member, so the static performX bodies call these
        // helpers on the activity argument.
        super.onCreate(bundle);
    }

    private void superOnSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void superOnDestroy() {
        super.onDestroy();
    }

    private void superOnPause() {
        super.onPause();
    }

    private void superOnResume() {
        super.onResume();
    }

    private void superOnNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void superOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void superOnWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private void superOnRestart() {
        super.onRestart();
    }

    /**
     * After the super call, asks PopupManager to show its popup window for this activity on every
     * restart.
     */
    static final void performRestart(VisitorMainActivity activity, JoinPoint jp) {
        activity.superOnRestart();
        PopupManager.getInstance().showPopupWindow(activity);
    }

    /**
     * One static description per wrapped method, set by initStaticParts; each is built at class
     * initialisation, before any instance runs.
     */
    private static JoinPoint.StaticPart JP_ON_CREATE;
    private static JoinPoint.StaticPart JP_INIT_IMMERSION_BAR;
    private static JoinPoint.StaticPart JP_ON_AGREE_PRIVACY_PROTOCOL;
    private static JoinPoint.StaticPart JP_ON_HANDLE_EVENT;
    private static JoinPoint.StaticPart JP_ON_NEW_INTENT;
    private static JoinPoint.StaticPart JP_ON_SAVE_INSTANCE_STATE;
    private static JoinPoint.StaticPart JP_ON_CLICK;
    private static JoinPoint.StaticPart JP_ON_ACTIVITY_RESULT;
    private static JoinPoint.StaticPart JP_ON_RESTART;
    private static JoinPoint.StaticPart JP_ON_DESTROY;
    private static JoinPoint.StaticPart JP_ON_BACK_PRESSED;
    private static JoinPoint.StaticPart JP_ON_RESUME;
    private static JoinPoint.StaticPart JP_ON_PAUSE;
    private static JoinPoint.StaticPart JP_ON_WINDOW_FOCUS_CHANGED;

    static {
        // Static initialisers run in textual order, so this block follows the field declarations
        // above it; TAG is a blank final and can be assigned only here.
        initStaticParts();
        TAG = VisitorMainActivity.class.getSimpleName();
    }

    /**
     * Each description lists modifier flags, method name, declaring type, colon-separated
     * parameter types and names, exceptions and return type, which the advice can read from the
     * join point's signature.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("VisitorMainActivity.java", VisitorMainActivity.class);
        JP_ON_CREATE = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.Vellavio.mobile.homework.middle.activity.VisitorMainActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 111);
        JP_INIT_IMMERSION_BAR = factory.makeSJP("method-execution", factory.makeMethodSig("1", "initImmersionBar", "com.Vellavio.mobile.homework.middle.activity.VisitorMainActivity", "", "", "", "void"), 158);
        JP_ON_BACK_PRESSED = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onBackPressed", "com.Vellavio.mobile.homework.middle.activity.VisitorMainActivity", "", "", "", "void"), 554);
        JP_ON_RESUME = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onResume", "com.Vellavio.mobile.homework.middle.activity.VisitorMainActivity", "", "", "", "void"), 589);
        JP_ON_PAUSE = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onPause", "com.Vellavio.mobile.homework.middle.activity.VisitorMainActivity", "", "", "", "void"), 594);
        JP_ON_WINDOW_FOCUS_CHANGED = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onWindowFocusChanged", "com.Vellavio.mobile.homework.middle.activity.VisitorMainActivity", "boolean", "hasFocus", "", "void"), 610);
        JP_ON_AGREE_PRIVACY_PROTOCOL = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onAgreePrivacyProtocol", "com.Vellavio.mobile.homework.middle.activity.VisitorMainActivity", "", "", "", "void"), 170);
        JP_ON_HANDLE_EVENT = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onHandleEvent", "com.Vellavio.mobile.homework.middle.activity.VisitorMainActivity", "com.sybelio.manager.EventCenterManager$EventMessage", "eventMessage", "", "void"), 263);
        JP_ON_NEW_INTENT = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onNewIntent", "com.Vellavio.mobile.homework.middle.activity.VisitorMainActivity", "android.content.Intent", "intent", "", "void"), 284);
        JP_ON_SAVE_INSTANCE_STATE = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onSaveInstanceState", "com.Vellavio.mobile.homework.middle.activity.VisitorMainActivity", "android.os.Bundle", "outState", "", "void"), 409);
        JP_ON_CLICK = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.activity.VisitorMainActivity", "android.view.View", "view", "", "void"), 420);
        JP_ON_ACTIVITY_RESULT = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onActivityResult", "com.Vellavio.mobile.homework.middle.activity.VisitorMainActivity", "int:int:android.content.Intent", "requestCode:resultCode:data", "", "void"), 429);
        JP_ON_RESTART = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onRestart", "com.Vellavio.mobile.homework.middle.activity.VisitorMainActivity", "", "", "", "void"), 438);
        JP_ON_DESTROY = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.Vellavio.mobile.homework.middle.activity.VisitorMainActivity", "", "", "", "void"), 537);
    }

    /**
     * Wrapped like the lifecycle overrides, reaching performInitImmersionBar through
     * VisitorMainActivity$AjcClosure3.
     */
    @Override
    public void initImmersionBar() {
        try {
            JoinPoint joinPoint = Factory.makeJP(JP_INIT_IMMERSION_BAR, this, this);
            SafeAspectJ aspectJ = SafeAspectJ.aspectOf();
            aspectJ.aroundJoinPoint(new VisitorMainActivity$AjcClosure3(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // 将受检异常原样抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the throw rethrow(...) call sites, so checked
        // throwables escape unwrapped and without a throws clause; returning RuntimeException lets
        // callers write throw to end the path.
        throw (T) thrown;
    }

}
