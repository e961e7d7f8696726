/*
 * Base activity for the app's screens. Each lifecycle and hook method builds a join point and a
 * closure and hands them to the aspect's around advice; the real work sits in a static advice
 * method that the closure calls back. Creation strips saved fragment state, sets up the status bar
 * and counts notification opens, then calls the subclass hooks initDataForFont, initView,
 * setListener and loadData in that order. Resume and pause report page durations, drive the
 * eye-protect manager and, while isShowUpdateDialog is true, start the app-update check.
 * requestPrivacyUpdate starts the privacy-agreement flow, whose listener classes share
 * privacyProtocolDialog and isShowUpdateDialog with this class.
 */
package com.Vellavio.mobile.homework.middle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.util.BugTagsUtils;
import com.Vellavio.mobile.homework.library.view.MiddlePrivacyProtocolDialog;
import com.Vellavio.mobile.homework.middle.api.MiddleGetPrivacyUpdateApiParameter;
import com.Vellavio.mobile.homework.middle.api.MiddleRequestFactory;
import com.Vellavio.mobile.homework.middle.flutter.LatticeDeviceManager;
import com.Vellavio.mobile.homework.middle.manager.EyeProtectManager;
import com.Vellavio.mobile.homework.middle.util.BaseToolUtils;
import com.sybelio.activity.BaseFragmentActivity;
import com.sybelio.download.update.manager.AppBaseUpdateManager;
import com.sybelio.immersivebar.StatusBarUtil;
import com.sybelio.logger.YrLogger;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public abstract class MyBaseFragmentActivity extends BaseFragmentActivity implements EventCenterManager.OnHandleEventListener {

    /**
     * Join point descriptors built once in the static initializer; each wrapped method reads its
     * own descriptor to build the join point it passes to the advice.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private static JoinPoint.StaticPart initDataForFontStaticPart = null;
    private static JoinPoint.StaticPart initImmersionBarStaticPart = null;
    private static JoinPoint.StaticPart isImmersionBarEnabledStaticPart = null;
    private static JoinPoint.StaticPart onDestroyStaticPart = null;
    private static JoinPoint.StaticPart onResumeStaticPart = null;
    private static JoinPoint.StaticPart onPauseStaticPart = null;
    private static JoinPoint.StaticPart onHandleEventStaticPart = null;
    private static JoinPoint.StaticPart onSaveInstanceStateStaticPart = null;
    private static JoinPoint.StaticPart onAgreePrivacyProtocolStaticPart = null;

    /**
     * Status bar helper set by adviceInitImmersionBar or hideStatusBarBg; adviceOnDestroy destroys
     * it when set.
     */
    protected StatusBarUtil statusBarUtil;
    /**
     * Agreement dialog, created on the first showPrivacyProtocolDialog call and then reused; the
     * listener classes in this package read and show it directly.
     */
    MiddlePrivacyProtocolDialog privacyProtocolDialog;
    /**
     * Gates the update check in adviceOnResume; the privacy listener clears it while the agreement
     * dialog is pending, and confirming the dialog sets it again.
     */
    boolean isShowUpdateDialog = true;

    static {
        initStaticParts();
    }

    // Join point descriptors handed to the SafeAspectJ around advice
    private static void initStaticParts() {
        Factory factory = new Factory("MyBaseFragmentActivity.java", MyBaseFragmentActivity.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.Vellavio.mobile.homework.middle.MyBaseFragmentActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 66);
        initDataForFontStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "initDataForFont",
                "com.Vellavio.mobile.homework.middle.MyBaseFragmentActivity", "android.content.Intent", "intent", "",
                "void"), 113);
        initImmersionBarStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "initImmersionBar",
                "com.Vellavio.mobile.homework.middle.MyBaseFragmentActivity", "", "", "", "void"), 119);
        isImmersionBarEnabledStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "isImmersionBarEnabled",
                "com.Vellavio.mobile.homework.middle.MyBaseFragmentActivity", "", "", "", "boolean"), 143);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.Vellavio.mobile.homework.middle.MyBaseFragmentActivity",
                "", "", "", "void"), 149);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onResume", "com.Vellavio.mobile.homework.middle.MyBaseFragmentActivity", "",
                "", "", "void"), 165);
        onPauseStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onPause", "com.Vellavio.mobile.homework.middle.MyBaseFragmentActivity", "",
                "", "", "void"), 190);
        onHandleEventStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onHandleEvent",
                "com.Vellavio.mobile.homework.middle.MyBaseFragmentActivity",
                "com.sybelio.manager.EventCenterManager$EventMessage", "eventMessage", "", "void"), 219);
        onSaveInstanceStateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onSaveInstanceState",
                "com.Vellavio.mobile.homework.middle.MyBaseFragmentActivity", "android.os.Bundle", "outState", "",
                "void"), 242);
        onAgreePrivacyProtocolStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onAgreePrivacyProtocol",
                "com.Vellavio.mobile.homework.middle.MyBaseFragmentActivity", "", "", "", "void"), 374);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The bug-reporting utility sees every touch before normal dispatch, and the result of
        // super decides whether the event counts as consumed.
        BugTagsUtils.dispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The creation body in adviceOnCreate runs when the advice proceeds into the closure; any
     * Throwable, checked or not, is rethrown through rethrow. The other wrapped methods below
     * follow the same pattern.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, savedInstanceState, joinPoint};
            aspect.aroundJoinPoint(new MyBaseFragmentActivity$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onDestroyStaticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.aroundJoinPoint(new MyBaseFragmentActivity$AjcClosure9(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onPause() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onPauseStaticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.aroundJoinPoint(new MyBaseFragmentActivity$AjcClosure13(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onResume() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onResumeStaticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.aroundJoinPoint(new MyBaseFragmentActivity$AjcClosure11(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onSaveInstanceStateStaticPart, this, this, outState);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, outState, joinPoint};
            aspect.aroundJoinPoint(new MyBaseFragmentActivity$AjcClosure17(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Status bar cleanup and clearing the update listener are guarded together, so an exception
     * there is only printed and super.onDestroy still runs afterwards.
     */
    static final void adviceOnDestroy(MyBaseFragmentActivity activity, JoinPoint joinPoint) {
        try {
            if (activity.statusBarUtil != null) {
                activity.statusBarUtil.destroy();
            }
            // Passing null replaces the listener registered in initUpdateShowDialog, which holds
            // this activity.
            AppBaseUpdateManager.getInstance().setConfigureListener(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.superOnDestroy();
    }

    /**
     * The soft keyboard is hidden before the framework pause; peekDecorView returns null when no
     * decor view exists yet, and then there is no window to hide it from.
     */
    static final void adviceOnPause(MyBaseFragmentActivity activity, JoinPoint joinPoint) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        View v = activity.getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        activity.superOnPause();
        EyeProtectManager.onPause();
        // The page-duration end is reported only for logged-in users, matching the login check in
        // reportPaperStart.
        if(UserInfoManager.isLogin()) {
            activity.reportPaperEnd();
        }
    }

    /**
     * The order is super first, then the update check if allowed, then eye protection and the
     * page-duration start.
     */
    static final void adviceOnResume(MyBaseFragmentActivity activity, JoinPoint joinPoint) {
        activity.superOnResume();
        YrLogger.e("force MyBaseFragmentActivity", "onResume" + activity.isShowUpdateDialog);

        if(activity.isShowUpdateDialog) {
            activity.initUpdateShowDialog();
        }

        EyeProtectManager.onResume();
        activity.reportPaperStart();

        // When the pen Bluetooth service is not running, the saved connection flag is reset to
        // false and the stored device list becomes an empty JSON list, so no earlier connection
        // state is kept.
        if (!BaseToolUtils.isServiceRunning(activity, "com.sybelio.lattice.service.BluetoothLEService")) {
            SharedPreferencesManager.putBoolean("shared_preferences_set", "shared_preferences_lattice_pen_connect_status", false);
            LatticeDeviceManager.INSTANCE.saveLatticeDeviceList("{\"list\":[]}");
        }
    }

    static final void adviceOnSaveInstanceState(MyBaseFragmentActivity activity, Bundle outState, JoinPoint joinPoint) {
        activity.superOnSaveInstanceState(outState);
    }

    /**
     * Subclasses supply the page title for duration reports; null or empty is reported as an empty
     * string.
     */
    public abstract String fillReportTitle();

    /**
     * Optional page address for duration reports; the default null is reported as an empty string.
     */
    public String fillReportUrl() {
        return null;
    }

    private void reportPaperStart() {
        if(UserInfoManager.isLogin()) {
            SensorsDataAPIManager.getInstance().reportPaperDuration_Start();
        }
    }

    /**
     * Each fill method is called twice, once for the emptiness check and once for the value, so an
     * override should return the same result both times. The report is keyed by this class's
     * canonical name.
     */
    private void reportPaperEnd() {
        String title = "";
        if(!TextUtils.isEmpty(fillReportTitle())) {
            title = fillReportTitle();
        }
        String url = "";
        if(!TextUtils.isEmpty(fillReportUrl())) {
            url = fillReportUrl();
        }
        SensorsDataAPIManager.getInstance().reportPaperDuration_End(getClass().getCanonicalName(), title, url);
    }

    /**
     * Lets a screen turn the update check in onResume on or off, for example to suppress it while
     * its own dialog is up.
     */
    public void setIsShowUpdateDialog(boolean isShowUpdateDialog) {
        this.isShowUpdateDialog = isShowUpdateDialog;
    }

    /**
     * Replaces any helper from initImmersionBar with one that makes the status bar transparent and
     * does not fit the layout to system windows; darkFond chooses dark status bar icons.
     */
    public void hideStatusBarBg(boolean darkFond) {
        (statusBarUtil = StatusBarUtil.with(this))
                .fitsSystemWindows(false)
                .statusBarDarkFont(darkFond)
                .statusBarColor(R.color.student_transparent_color)
                .navigationBarEnable(false)
                .init();
    }

    /**
     * The saved-state bundle is stripped before super.onCreate sees it, and the hooks run after it
     * in a fixed order. Subclasses can rely on views from initView existing when setListener and
     * loadData run.
     */
    static final void adviceOnCreate(MyBaseFragmentActivity activity, Bundle savedInstanceState, JoinPoint joinPoint) {
        // Discard the saved fragment state before the activity is recreated
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        activity.superOnCreate(savedInstanceState);
        DeviceInfo.setScreenInfo(activity);
        // The default wrapper returns true, so the white status bar is applied unless a subclass
        // overrides isImmersionBarEnabled.
        if (activity.isImmersionBarEnabled()) {
            activity.initImmersionBar();
        }

        if (activity.getIntent() != null) {
            // 收到push软通知的打开通知数统计
            String openNotificationRawDataEvent = activity.getIntent().getStringExtra("from_noticefaction_rawdata");
            // The open event is counted only when the raw-data extra is present and non-empty. The
            // analytics click also needs a logged-in user and passes the message extra, which may
            // be null.
            if (!Utils.isStringEmpty(openNotificationRawDataEvent)) {
                StudentStatisticsManager.onEvent("global", "notification_message_open", ""
                        + openNotificationRawDataEvent);
                String message = activity.getIntent().getStringExtra("push_message_content");
                if(UserInfoManager.isLogin()) {
                    SensorsDataAPIManager.getInstance().messageItemClick("push点击", message, openNotificationRawDataEvent);
                }
            }
        }
        // 字体缩放
        activity.initDataForFont(activity.getIntent());
        // 初始化部分页面元素
        activity.initView();
        // 设置页面元素监听事件
        activity.setListener();
        // 加载初始页面数据
        activity.loadData();
    }

    /**
     * Font-scaling hook; the body in adviceInitDataForFont is empty, so a subclass overrides this
     * to act on the launching intent.
     */
    protected void initDataForFont(Intent intent) {
        try {
            JoinPoint joinPoint = Factory.makeJP(initDataForFontStaticPart, this, this, intent);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, intent, joinPoint};
            aspect.aroundJoinPoint(new MyBaseFragmentActivity$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void adviceInitDataForFont(MyBaseFragmentActivity activity, Intent intent, JoinPoint joinPoint) {
    }

    /**
     * 初始化部分页面元素
     */
    protected void initView() {
    }

    /**
     * 设置页面元素监听事件
     */
    protected void setListener() {
    }

    /**
     * 加载初始页面数据
     */
    protected void loadData() {
    }

    protected void initImmersionBar() {
        try {
            JoinPoint joinPoint = Factory.makeJP(initImmersionBarStaticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.aroundJoinPoint(new MyBaseFragmentActivity$AjcClosure5(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * White status bar with dark icons, layout fitted to system windows and keyboard handling
     * enabled; the helper is stored so adviceOnDestroy can destroy it.
     */
    static final void adviceInitImmersionBar(MyBaseFragmentActivity activity, JoinPoint joinPoint) {
        (activity.statusBarUtil = StatusBarUtil.with(activity))
                .statusBarDarkFont(true)
                .statusBarColorInt(activity.getResources().getColor(R.color.white))
                .fitsSystemWindows(true)
                .navigationBarEnable(false)
                .keyboardEnable(true)
                .init();
    }

    protected boolean isImmersionBarEnabled() {
        try {
            JoinPoint joinPoint = Factory.makeJP(isImmersionBarEnabledStaticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, joinPoint};
            return Conversions.booleanValue(aspect.aroundJoinPoint(new MyBaseFragmentActivity$AjcClosure7(args)
                    .linkClosureAndJoinPoint(69648)));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The default answer is always true; subclasses opt out by overriding isImmersionBarEnabled.
     */
    static final boolean adviceIsImmersionBarEnabled(MyBaseFragmentActivity activity, JoinPoint joinPoint) {
        return true;
    }

    /**
     * 升级检测
     */
    public void initUpdateShowDialog() {
        //升级监听
        AppBaseUpdateManager.getInstance().setConfigureListener(new MyBaseFragmentActivity$1(this));
        //检测升级
        AppBaseUpdateManager.getInstance().showUpdateDialog(this);
    }

    /**
     * The privacy listeners call this whenever the flow ends without a pending dialog, after a
     * failure, or on confirm; the default body is empty, so subclasses override it to continue.
     */
    protected void onAgreePrivacyProtocol() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onAgreePrivacyProtocolStaticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.aroundJoinPoint(new MyBaseFragmentActivity$AjcClosure19(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void adviceOnAgreePrivacyProtocol(MyBaseFragmentActivity activity, JoinPoint joinPoint) {
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage eventMessage) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onHandleEventStaticPart, this, this, eventMessage);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, eventMessage, joinPoint};
            aspect.aroundJoinPoint(new MyBaseFragmentActivity$AjcClosure15(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The default handling reads the event id and does nothing further; subclasses override
     * onHandleEvent to react. The message must not be null, since its event field is read.
     */
    static final void adviceOnHandleEvent(MyBaseFragmentActivity activity, EventCenterManager.EventMessage eventMessage, JoinPoint joinPoint) {
        int eventId = eventMessage.mEvent;
    }

    /**
     * The response goes to MyBaseFragmentActivity$2, which either shows the agreement dialog or
     * calls onAgreePrivacyProtocol.
     */
    public void requestPrivacyUpdate() {
        MiddleGetPrivacyUpdateApiParameter privacyUpdateApiParameter = new MiddleGetPrivacyUpdateApiParameter();
        MiddleRequestFactory.request(privacyUpdateApiParameter, new MyBaseFragmentActivity$2(this));
    }

    /**
     * Package-level bridge so the privacy listener can reach the private
     * showPrivacyProtocolDialog.
     */
    static void accessShowPrivacyProtocolDialog(MyBaseFragmentActivity activity, long timestamp) {
        activity.showPrivacyProtocolDialog(timestamp);
    }

    /**
     * The dialog and its confirm and disagree listeners are built only once, so later calls keep
     * the first timestamp. The two link listeners are replaced on every call before show.
     */
    private void showPrivacyProtocolDialog(final long timestamp) {
        if (privacyProtocolDialog == null) {
            privacyProtocolDialog = new MiddlePrivacyProtocolDialog(this, "服务协议及隐私政策更新",
                    "", new MyBaseFragmentActivity$3(this, timestamp), new MyBaseFragmentActivity$4(this), false, "同意", "不同意");
        }
        privacyProtocolDialog.setOnPrivacyProtocolClicklistener(new MyBaseFragmentActivity$5(this));
        privacyProtocolDialog.setOnServiceProtocolClicklistener(new MyBaseFragmentActivity$6(this));
        privacyProtocolDialog.show();
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Bridges to the framework lifecycle methods, which the static advice bodies cannot call
     * through super.
     */
    private void superOnDestroy() {
        super.onDestroy();
    }

    private void superOnPause() {
        super.onPause();
    }

    private void superOnResume() {
        super.onResume();
    }

    private void superOnSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
