/*
 * Drives the settings screen. Each lifecycle and listener entry point builds a join point from a
 * static part prepared at class load and passes a closure to SafeAspectJ's around advice. The
 * closure calls a static handle method that does the real work, and the super$ helpers let those
 * handlers reach the base-class lifecycle methods. On create, initViews binds the rows, shows or
 * hides them by login state and debug mode, and loads the switch states; loadData then starts the
 * cache-size task and sets the update row. The numbered dialog listeners and async tasks read and
 * write the package-private fields dialog, pushSwitch and cleanCacheItem.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.library.config.StudentCoreConfig;
import com.Vellavio.mobile.homework.library.manager.UpdateAppManager;
import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.Vellavio.mobile.homework.library.settings.StudentChooseEnvironmentActivity;
import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager;
import com.Vellavio.mobile.homework.middle.MyBaseActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.activity.check_network.MiddleCheckNetWorkToolActivity;
import com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleMathTakePictureActivity;
import com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleTakePhotoGuideActivity;
import com.Vellavio.mobile.homework.middle.activity.user.MiddleAboutUsActivity;
import com.Vellavio.mobile.homework.middle.activity.user.MiddleAccountSafeActivity;
import com.Vellavio.mobile.homework.middle.activity.user.MiddleUserInfoActivity;
import com.Vellavio.mobile.homework.middle.manager.RemindDialogManager;
import com.Vellavio.mobile.homework.middle.manager.VideoSoftEncodeManager;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;
import com.Vellavio.mobile.homework.middle.view.MiddleDialog;
import com.Vellavio.mobile.homework.middle.view.MiddleSettingListItemView;
import com.Vellavio.mobile.homework.middle.view.MiddleSwitchView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.download.update.manager.AppBaseUpdateManager;
import com.sybelio.library.router.YQRouter;
import com.sybelio.library.share.YQShareManager;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import hugo.weaving.internal.SafeAspectJ;

import java.util.Arrays;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 设置
 */
public class MiddleSettingActivity extends MyBaseActivity implements MiddleCommonHeaderView.OnClickBackListener, View.OnClickListener, MiddleSwitchView.OnSwitchChangedListener {


    private MiddleCommonHeaderView headerView;

    private MiddleSettingListItemView userInfoItem;//个人信息
    private MiddleSettingListItemView accountSafeItem;//账号与安全
    private MiddleSettingListItemView permissionItem;//权限管理
    private RelativeLayout wifiLayout;//流量提醒开关布局
    private MiddleSwitchView wifiAlertSwitch;//流量提醒开关
    private RelativeLayout pushLayout;//推送开关布局
    /**
     * Package-private so the push dialog listener can set its status after confirm or cancel.
     */
    MiddleSwitchView pushSwitch;//推送消息
    private RelativeLayout wifiDownloadApkLayout;//wifi自动下载开关布局
    private MiddleSwitchView wifiAutoDownloadSwitch;//wifi自动下载开关
    private RelativeLayout scLayout;//配音软编码开关布局
    private MiddleSwitchView videoDecodeSwitch;//配音软编码开关
    private RelativeLayout webviewLayout;//webview相关开关布局
    private MiddleSwitchView webviewSwitch;//webview内核开关
    /**
     * Package-private so the cache tasks can write the size text, including 0M after a successful
     * clear.
     */
    MiddleSettingListItemView cleanCacheItem;//清除缓存
    private MiddleSettingListItemView checkNetworkItem;//网络检测
    private MiddleSettingListItemView checkUpdateItem;//检查更新
    private MiddleSettingListItemView aboutUsItem;//关于我们
    private MiddleSettingListItemView changeEnvItem;//切换环境
    private MiddleSettingListItemView debugItem;//调试页面
    private MiddleSettingListItemView debugWebItem;//web调试
    private MiddleSettingListItemView debugCustomServiceItem;//客服调试

    private MiddleSettingListItemView debugTakePhotoItem;//拍照上传
    private LinearLayout logoutLayout;

    private YQShareManager shareManager;

    /**
     * Holds whichever of the logout or clear-cache dialogs was shown last; the cancel listeners
     * dismiss through this field, so showing one replaces the reference to the other.
     */
    Dialog dialog;

    private SmartRefreshLayout refreshLayout;

    private static final boolean enableFlagOne = true;
    private static final boolean enableFlagTwo = true;




    /**
     * Throws any Throwable without declaring it, so checked exceptions from the advice pass
     * through unchanged. The RuntimeException return type only lets callers write "throw
     * rethrow(...)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public String fillReportTitle() {
        // Falls back to an empty title if headerView is not yet bound by initViews or if
        // getCenterText throws.
        try {
            return headerView.getCenterText();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    /**
     * Static parts for each entry point that goes through the around advice; the static block
     * fills all of them before any instance can pass them to makeJP.
     */
    private static JoinPoint.StaticPart onCreatePoint = null;
    private static JoinPoint.StaticPart onClickBackPoint = null;
    private static JoinPoint.StaticPart onClickPoint = null;
    private static JoinPoint.StaticPart onDestroyPoint = null;
    private static JoinPoint.StaticPart onSwitchChangedPoint = null;
    private static JoinPoint.StaticPart onResumePoint = null;
    private static JoinPoint.StaticPart onPausePoint = null;

    static {
        initJoinPoints();
    }

    // 织入切面所需的连接点
    private static void initJoinPoints() {
        // Each makeSJP pairs the method-execution kind with the wrapped method's signature: its
        // name, declaring class, parameter types, parameter names and return type.
        Factory factory = new Factory("MiddleSettingActivity.java", MiddleSettingActivity.class);
        onCreatePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                "com.Vellavio.mobile.homework.middle.activity.MiddleSettingActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 121);
        onClickBackPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClickBackListener",
                "com.Vellavio.mobile.homework.middle.activity.MiddleSettingActivity", "int", "type", "", "void"), 286);
        onClickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.Vellavio.mobile.homework.middle.activity.MiddleSettingActivity", "android.view.View", "view", "",
                "void"), 300);
        onDestroyPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy",
                "com.Vellavio.mobile.homework.middle.activity.MiddleSettingActivity", "", "", "", "void"), 525);
        onSwitchChangedPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onSwitchChanged",
                "com.Vellavio.mobile.homework.middle.activity.MiddleSettingActivity",
                "com.Vellavio.mobile.homework.middle.view.MiddleSwitchView:int", "obj:status", "", "void"), 587);
        onResumePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onResume",
                "com.Vellavio.mobile.homework.middle.activity.MiddleSettingActivity", "", "", "", "void"), 671);
        onPausePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onPause",
                "com.Vellavio.mobile.homework.middle.activity.MiddleSettingActivity", "", "", "", "void"), 678);
    }





    /* 退出登录 */
    private void showLogoutDialog() {
        // A new dialog is built on every call and stored in the dialog field; listener $1 runs the
        // logout and $2 dismisses through that field.
        dialog = MiddleDialog.getMiddleAlertDialog(this,
                getString(R.string.middle_setting_logout_alert_text), null, new MiddleSettingActivity$1(this), new MiddleSettingActivity$2(this), false, getString(R.string.middle_positive_text), getString(R.string.middle_negative_text));
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /* 清除缓存 */
    private void showClearCacheDialog() {
        // Confirmation for clearing the cache. The positive button runs clearCache, and the
        // negative button dismisses the shared dialog field.
        dialog = MiddleDialog.getMiddleAlertDialog(this,
                getString(R.string.middle_check_clear_cache_text), null, new MiddleSettingActivity$3(this), new MiddleSettingActivity$4(this), false, getString(R.string.middle_positive_text), getString(R.string.middle_negative_text));
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }


    /**
     * Package-private and final so listener $3 can call it. The loading dialog is shown before the
     * task starts and is handed to it, and the task's result handler dismisses it.
     */
    final void clearCache() {
        final Dialog loadingDialog = MiddleDialog.getLoadingDialog(this, "删除中");
        loadingDialog.show();
        // execute runs doInBackground off the UI thread; the task takes no inputs, so an empty
        // Void array is passed.
        new MiddleSettingActivity$5(this, loadingDialog).execute(new Void[0]);
    }

    private void loadData() {

        refreshLayout.setEnableNestedScroll(false);

        refreshCacheSize();//获取缓存大小

        // Shows the no-new-version text and removes the row icon before any update result arrives;
        // onClick is false, so no toast appears. A later type 3 callback replaces this text.
        updateCheckResult(4, null, false);

    }

    /**
     * Binds every row once per create; its findViewById calls depend on setContentView having run
     * in handleCreate.
     */
    private void initViews() {
        boolean isLogin = UserInfoManager.isLogin();



        // The header gets its back icon, back listener and title; fillReportTitle later returns
        // that title.
        headerView = findViewById(R.id.middle_settings_header);
        headerView.setLeftImageResource(R.drawable.middle_class_back_selector);
        // The activity receives the header's back events; handleBackPressed finishes only for type
        // 0.
        headerView.setOnClickBackListener(this);
        headerView.setCenterText(getString(R.string.middle_me_settings_text));

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh);



        userInfoItem = (MiddleSettingListItemView) findViewById(R.id.middle_settings_user_info);
        accountSafeItem = (MiddleSettingListItemView) findViewById(R.id.middle_settings_account_safe);
        checkUpdateItem = (MiddleSettingListItemView) findViewById(R.id.middle_settings_check_update);
        permissionItem = (MiddleSettingListItemView) findViewById(R.id.middle_settings_permission);
        wifiLayout = (RelativeLayout) findViewById(R.id.rl_wifi);
        wifiAlertSwitch = (MiddleSwitchView) findViewById(R.id.middle_user_wifi_alert);
        pushLayout = (RelativeLayout) findViewById(R.id.rl_push);
        pushSwitch = (MiddleSwitchView) findViewById(R.id.middle_user_switch_push_message);
        wifiDownloadApkLayout = (RelativeLayout) findViewById(R.id.rl_wifi_download_apk);
        wifiAutoDownloadSwitch = (MiddleSwitchView) findViewById(R.id.middle_user_wifi_auto_dwonload);
        scLayout = (RelativeLayout) findViewById(R.id.rl_sc);
        videoDecodeSwitch = (MiddleSwitchView) findViewById(R.id.middle_settings_video_decode);
        webviewLayout = (RelativeLayout) findViewById(R.id.rl_webview);
        webviewSwitch = (MiddleSwitchView) findViewById(R.id.middle_settings_webview_switch);

        cleanCacheItem = (MiddleSettingListItemView) findViewById(R.id.middle_settings_clean_cache);
        // Clear-cache and about-us get listeners in every case; most other rows get theirs only in
        // the logged-in branch or in debug mode.
        cleanCacheItem.setOnClickListener(this);
        checkNetworkItem = (MiddleSettingListItemView) findViewById(R.id.middle_settings_check_network);
        aboutUsItem = (MiddleSettingListItemView) findViewById(R.id.middle_settings_about_us);
        aboutUsItem.setOnClickListener(this);


        changeEnvItem = (MiddleSettingListItemView) findViewById(R.id.middle_settings_change_env);
        debugItem = (MiddleSettingListItemView) findViewById(R.id.middle_settings_debug);
        debugWebItem = (MiddleSettingListItemView) findViewById(R.id.middle_settings_debug_web);
        debugCustomServiceItem = (MiddleSettingListItemView) findViewById(R.id.middle_settings_debug_custom_service);
        debugTakePhotoItem = (MiddleSettingListItemView) findViewById(R.id.middle_settings_debug_take_photo);
        // For a logged-in user, this branch registers the automatic update listener, shows the
        // switch rows and the network check, wires the listeners and loads each switch's saved
        // state. When logged out, those rows are hidden and get no listeners.
        if (UserInfoManager.isLogin()) {

            //检查更新
            checkForUpdate(false);

            wifiLayout.setVisibility(View.VISIBLE);
            pushLayout.setVisibility(View.VISIBLE);
            scLayout.setVisibility(View.VISIBLE);
            webviewLayout.setVisibility(View.VISIBLE);
            checkNetworkItem.setVisibility(View.VISIBLE);


            userInfoItem.setOnClickListener(this);
            accountSafeItem.setOnClickListener(this);
            permissionItem.setOnClickListener(this);

            wifiAlertSwitch.setOnSwitchChangedListener(this);
            // Loads the stored values of the wifi alert, wifi auto-download and webview switches,
            // whose defaults are on, on and off.
            loadSwitchStates();

            wifiAutoDownloadSwitch.setOnSwitchChangedListener(this);

            // The push switch mirrors JPush's live state rather than a stored preference.
            boolean isPushMessageEnable = !JPushInterface.isPushStopped(this);
            pushSwitch.setStatus(isPushMessageEnable);
            pushSwitch.setOnSwitchChangedListener(this);
            checkUpdateItem.setOnClickListener(this);

            videoDecodeSwitch.setOnSwitchChangedListener(this);
            // The soft-encode switch reads its state from VideoSoftEncodeManager, the same place
            // handleSwitchChanged writes it.
            boolean isSoftEncodeStatus = VideoSoftEncodeManager.isDubbingSoftEncodeStatus();
            videoDecodeSwitch.setStatus(isSoftEncodeStatus);

            webviewSwitch.setOnSwitchChangedListener(this);
            checkNetworkItem.setOnClickListener(this);
        } else {
            wifiLayout.setVisibility(View.GONE);
            pushLayout.setVisibility(View.GONE);
            scLayout.setVisibility(View.GONE);
            webviewLayout.setVisibility(View.GONE);
            checkNetworkItem.setVisibility(View.GONE);
        }
        // Debug mode shows the environment and debug rows, and the environment row shows the name
        // at the stored server index.
        if (StudentCoreConfig.isDebugMode()) {
            // Index into the student_server_setting array, defaulting to 0; it must lie within the
            // array's bounds, or list.get throws an index exception.
            int currentEnvironment = SharedPreferencesManager.getInt("shared_preferences_set", "setting_server", 0);

            List list = Arrays.asList(getResources().getStringArray(R.array.student_server_setting));
            String envSettingValue=(String)list.get(currentEnvironment);
            changeEnvItem.setUserInfoText(envSettingValue);

            changeEnvItem.setOnClickListener(this);
            debugItem.setOnClickListener(this);
            debugWebItem.setOnClickListener(this);
            debugCustomServiceItem.setOnClickListener(this);
            debugTakePhotoItem.setOnClickListener(this);
        } else {
            // Outside debug mode the environment and debug rows are hidden and get no listeners.
            changeEnvItem.setVisibility(View.GONE);
            debugItem.setVisibility(View.GONE);
            debugWebItem.setVisibility(View.GONE);
            debugCustomServiceItem.setVisibility(View.GONE);
            debugTakePhotoItem.setVisibility(View.GONE);
        }

        logoutLayout = (LinearLayout) findViewById(R.id.middle_settings_logout);
        logoutLayout.setOnClickListener(this);
        // Uses the login value read at the start, so the logout, user-info, account-safety,
        // check-update and permission rows show only when logged in.
        logoutLayout.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        userInfoItem.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        accountSafeItem.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        checkUpdateItem.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        permissionItem.setVisibility(isLogin ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClickBackListener(int type) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickBackPoint, this, this, Conversions.intObject(type));
            // The int type is boxed with Conversions.intObject for both the join point and the
            // closure state, and AjcClosure3 unboxes it again.
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleSettingActivity$AjcClosure3(new Object[]{this, Conversions.intObject(type), joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Starts a new size task on each call; the row text is set when that task's result handler
     * runs on the UI thread.
     */
    private void refreshCacheSize() {
        // 显示缓存大小
        new MiddleSettingActivity$7(this).execute(new Void[0]);
    }

    /**
     * 检查更新
     *
     * @param isOnClick 是否为手动点击检查
     */
    private void checkForUpdate(boolean isOnClick) {
        UpdateAppManager.setManual(true);//设置手动检测 更新
        // Registers a fresh $6 listener carrying isOnClick, so a tapped check can show the update
        // dialog; each result path in that listener clears the manual flag set just above.
        AppBaseUpdateManager.getInstance().setUpdateReturnStateListener(new MiddleSettingActivity$6(this, isOnClick));

    }

    /**
     * Shows an update-check result on the check-update row. Type 2 clears the row icon and toasts
     * info when it is non-empty. Type 3 shows the new-version text and attaches the click
     * listener. Type 4 shows the no-new-version text without an icon and toasts it only for a
     * tapped check. Other types do nothing. For example, a tap that returns type 4 both sets the
     * row text and shows that same text as a toast.
     */
    private void updateCheckResult(int updateType, String info, boolean onClick) {
        switch (updateType) {
            case 2:
                checkUpdateItem.setUserInfoDrawable(0);
                if (!Utils.isStringEmpty(info)) {
                    YQZYToast.getCustomToast("" + info).show();
                    return;
                }
                return;
            case 3:
                // Attaching the listener here means a type 3 result makes the row tappable whether
                // or not initViews wired it.
                checkUpdateItem.setOnClickListener(this);//需要更新
                checkUpdateItem.setUserInfoText(getString(R.string.middle_update_has_new_edition));
                return;
            case 4:
                String content = getString(R.string.middle_update_no_new_edition);
                checkUpdateItem.setUserInfoText(content);
                checkUpdateItem.setUserInfoDrawable(0);//不要图标
                if (onClick) {
                    //手动检测时提示
                    YQZYToast.getCustomToast("" + content).show();
                    return;
                }
                return;
            default:
                return;
        }
    }

    // 供更新状态回调调用
    static void updateCheckResult(MiddleSettingActivity activity, int updateType, String info, boolean onClick) {
        // Static bridge that lets listener $6 reach the private instance method on a given
        // activity.
        activity.updateCheckResult(updateType, info, onClick);
    }

    @Override
    @SuppressLint("WrongConstant")
    @SensorsDataInstrumented
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickPoint, this, this, v);
            // The view-click analytics call runs after the advice returns; if the advice throws,
            // the catch rethrows and the click is not tracked.
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleSettingActivity$AjcClosure5(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onCreatePoint, this, this, savedInstanceState);
            // The real creation steps live in handleCreate and run only when the around advice
            // proceeds with this closure.
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleSettingActivity$AjcClosure1(new Object[]{this, savedInstanceState, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onDestroyPoint, this, this);
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleSettingActivity$AjcClosure7(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onPause() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onPausePoint, this, this);
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleSettingActivity$AjcClosure13(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onResume() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onResumePoint, this, this);
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleSettingActivity$AjcClosure11(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * 加载开关的状态
     */
    private void loadSwitchStates() {
        // These keys in shared_preferences_set are the ones handleSwitchChanged writes, so a
        // toggle carries over to the next visit.
        boolean status = SharedPreferencesManager.getBoolean("shared_preferences_set", "middle_wifi_tip_enable", true);
        wifiAlertSwitch.setStatus(status);

        boolean autoStatus = SharedPreferencesManager.getBoolean("shared_preferences_set", "auto_dwon_wifi", true);
        wifiAutoDownloadSwitch.setStatus(autoStatus);

        final boolean currentWebviewCoreSwitch = SharedPreferencesManager.getBoolean("shared_preferences_set",
                "shared_preference_webview_core_switch", false);
        webviewSwitch.setStatus(currentWebviewCoreSwitch);
    }

    @Override
    public void onSwitchChanged(MiddleSwitchView view, int newStatus) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onSwitchChangedPoint, this, this, view, Conversions.intObject(newStatus));
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleSettingActivity$AjcClosure9(new Object[]{this, view, Conversions.intObject(newStatus), joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The base onCreate runs first, then the layout is set so the findViewById calls in initViews
     * find the rows; initViews must come before loadData, which uses refreshLayout and
     * checkUpdateItem bound there.
     */
    static final void handleCreate(MiddleSettingActivity activity, Bundle bundle, JoinPoint joinPoint) {
        activity.super$onCreate(bundle);
        activity.setContentView(R.layout.middle_settings_layout);
        activity.setIsShowUpdateDialog(false);
        activity.initViews();
        activity.loadData();
    }

    static final void handleResume(MiddleSettingActivity activity, JoinPoint joinPoint) {
        activity.super$onResume();

    }

    static final void handlePause(MiddleSettingActivity activity, JoinPoint joinPoint) {
        activity.super$onPause();
        // resetRequestCancel on the update manager runs after the base pause, each time the screen
        // pauses.
        AppBaseUpdateManager.getInstance().resetRequestCancel();

    }

    static final void handleBackPressed(MiddleSettingActivity activity, int type, JoinPoint joinPoint) {
        // Only type 0 finishes the activity; other header click types are ignored.
        if (type == 0) {
            activity.finish();
        }
    }

    static final void handleClick(MiddleSettingActivity activity, View v, JoinPoint joinPoint) {
        // Dispatches on the clicked view's id; a view whose id matches no branch does nothing.
        int id = v.getId();
        if (id == R.id.middle_settings_logout) {
            activity.showLogoutDialog();

        } else if (id == R.id.middle_settings_user_info) {
            //个人信息
            Intent intent = new Intent(activity, MiddleUserInfoActivity.class);
            activity.startActivity(intent);
        } else if (id == R.id.middle_settings_about_us) {
            //关于我们
            Intent intent = new Intent(activity, MiddleAboutUsActivity.class);
            activity.startActivity(intent);
        } else if (id == R.id.middle_settings_account_safe) {
            //账号与安全
            Intent intent = new Intent(activity, MiddleAccountSafeActivity.class);
            activity.startActivity(intent);
        } else if (id == R.id.middle_settings_change_env) {
            //切换环境
            Intent intent = new Intent(activity, StudentChooseEnvironmentActivity.class);
            activity.startActivity(intent);
        } else if (id == R.id.middle_settings_check_update) {
            // true marks the check as tapped, so a type 4 result shows a toast and a type 3 or 4
            // result opens the update dialog.
            activity.checkForUpdate(true);
        } else if (id == R.id.middle_settings_clean_cache) {
            // Clearing happens only after the user confirms in the dialog.
            activity.showClearCacheDialog();
        } else if (id == R.id.middle_settings_permission) {
            //权限管理
            Intent intent = new Intent(activity, PermissionsActivity.class);
            activity.startActivity(intent);
        } else if (id == R.id.middle_settings_check_network) {
            //网络检测
            Intent intent = new Intent(activity, MiddleCheckNetWorkToolActivity.class);
            activity.startActivity(intent);
        } else if (id == R.id.middle_settings_debug) {
            //调试页面
            YQRouter.getIntance().build("myLatticePen").navigation(activity);
        } else if (id == R.id.middle_settings_debug_web) {
            YQRouter.getIntance().build("test_web").navigation(activity);
        } else if (id == R.id.middle_settings_debug_custom_service) {
            String url = "http://im.7x24cc.com/?accountId=YOUR_ACCOUNT_ID&chatId=YOUR_CHAT_ID";
            // Opens a fixed chat page through the yq_web route with the isNoNetHook flag set.
            YQRouter.getIntance().build("yq_web").withString("load_url", url).withBoolean("isNoNetHook", true).navigation(activity);
        } else if (id == R.id.middle_settings_debug_take_photo) {
            //拍照上传
            boolean firstTakePhoto = SharedPreferencesManager.getBoolean("shared_preferences_set", "take_photo_first", false);
            if (firstTakePhoto) {
                Intent intent = new Intent(activity, MiddleTakePhotoGuideActivity.class);
                intent.putExtra("take_photo_first", true);
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(activity, MiddleMathTakePictureActivity.class);
                intent.putExtra("image_max_count", 10);
                intent.putExtra("upload_request_url", "zx/mstudent/homework/upload");
                activity.startActivity(intent);
            }
        }
    }

    static final void handleDestroy(MiddleSettingActivity activity, JoinPoint joinPoint) {
        activity.super$onDestroy();
    }

    static final void handleSwitchChanged(MiddleSettingActivity activity, MiddleSwitchView view, int newStatus, JoinPoint joinPoint) {
        // Each branch maps status 1 to on and any other value to off.
        int id = view.getId();
        if (id == R.id.middle_user_wifi_alert) {
            //流量提醒开关
            SharedPreferencesManager.putBoolean("shared_preferences_set", "middle_wifi_tip_enable", newStatus == 1);

        } else if (id == R.id.middle_user_wifi_auto_dwonload) {
            //wifi自动下载
            SharedPreferencesManager.putBoolean("shared_preferences_set", "auto_dwon_wifi", newStatus == 1);

        } else if (id == R.id.middle_user_switch_push_message) {
            SensorsDataAPIManager.getInstance().onlineStuden_Set_massage(newStatus == 1 ? "打开" : "关闭");
            if (newStatus != 1) {
                // Turning push off does not stop JPush here; the dialog's confirm button stops it,
                // and its cancel button turns the switch back on.
                RemindDialogManager.getInstance().showPushMessageSwitchDialog(activity, new MiddleSettingActivity$8(activity));
            } else if (JPushInterface.isPushStopped(activity)) {
                JPushInterface.resumePush(activity);
            }
        } else if (id == R.id.middle_settings_video_decode) {
            // The soft-encode choice goes to VideoSoftEncodeManager, which initViews reads back on
            // the next visit.
            boolean isSoftEncode = newStatus == 1;
            VideoSoftEncodeManager.setDubbingSoftEncodeStatus(isSoftEncode);
        } else if (id == R.id.middle_settings_webview_switch) {
            final boolean currentWebviewCoreSwitch = newStatus == 1;
            // The _open key is written as true on every webview toggle, whether on or off,
            // alongside the switch value itself.
            SharedPreferencesManager.putBoolean("shared_preferences_set", "shared_preference_webview_core_switch_open", true);
            SharedPreferencesManager.putBoolean("shared_preferences_set", "shared_preference_webview_core_switch", currentWebviewCoreSwitch);
        }
    }

    /**
     * The super$ helpers let the static handlers, which cannot use super themselves, call the
     * base-class lifecycle methods on the given activity.
     */
    private void super$onPause() {
        super.onPause();
    }

    private void super$onResume() {
        super.onResume();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onDestroy() {
        super.onDestroy();
    }
}
