/*
 * Runs the app's launch screen: onCreate sets the HTTPS certificate mode and a channel-based proxy
 * switch, then startWelcomeFlow reads the login flag and cached splash data, shows a splash image
 * while it is still valid, reports the install state and schedules the move onward. The move can
 * come from a delayed MyHandler message, the RxJava countdown's completion, the skip button or a
 * splash link. First launches go to GuideActivity, and later ones go to the main page or the guide
 * page depending on login. The privacy dialog chain stores consent before resuming the same flow.
 * All flags live in the "shared_preferences_set" preference store.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.library.config.StudentCoreConfig;
import com.Vellavio.mobile.homework.library.manager.PasswordManager;
import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.Vellavio.mobile.homework.library.service.IMiddleService;
import com.Vellavio.mobile.homework.library.staticresource.StaticResourceDataManager;
import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.view.MiddlePrivacyProtocolDialog;
import com.Vellavio.mobile.homework.main.MyBaseActivity;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.bean.FlashInfo;
import com.Vellavio.mobile.homework.main.manager.WelcomePageHandler;
import com.Vellavio.mobile.homework.main.webview.MainCommonWebViewActivity;
import com.Vellavio.mobile.homework.middle.api.MiddleGetPrivacyUpdateApiParameter;
import com.Vellavio.mobile.homework.middle.api.MiddleRequestFactory;
import com.Vellavio.mobile.homework.middle.api.YQZYApiListener;
import com.Vellavio.mobile.homework.middle.bean.MiddlePrivacyUpdateResponseBean;
import com.Vellavio.mobile.homework.middle.manager.RemindDialogManager;
import com.Vellavio.mobile.homework.middle.view.PermissionAppConfirmDialog;
import com.Vellavio.mobile.homework.middle.view.PrivacyProtocolWarmTipsDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.download.update.config.AppBaseLayoutConfig;
import com.sybelio.immersivebar.StatusBarUtil;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.library.router.YQRouter;
import com.sybelio.logger.YrLogger;
import com.sybelio.network.NetConnSwitchManager;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.network.https.UpdateCertManager;
import com.sybelio.service.ServiceCenterManager;
import com.sybelio.task.TaskHelperEx;
import com.sybelio.utils.ApkInstallUtils;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * Serves as click listener for the skip button, the splash image and the learn-more area, all
 * wired in initViews.
 */
public class WelcomeActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Message code for a first launch; MyHandler always routes it to the guide page without
     * third-party info.
     */
    private static final int MSG_FIRST_IN_WHAT = 100;/*首次启动软件界面跳转*/


    /**
     * Message code for a normal launch; MyHandler routes it through goLoginActivity, so login
     * state picks the target.
     */
    private static final int MSG_LOGIN_DELAY_WHAT = 200;/*倒计时跳转*/

    /**
     * Static, so a value set from flashInfo in init stays for later instances in the same process;
     * for example, showSeconds 5 makes it 5000 ms.
     */
    private static long splashDelayMillis = 1 * 1000;/*开屏展示时间 默认为1s*/

    /**
     * Filled in init from "login_islogin"; until then it is false, which would route to the guide
     * page.
     */
    private boolean isLoggedIn;/*用户是否已经登录过了*/
    /**
     * Matched in onRequestPermissionsResult; results for other codes are only passed to super.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 101;

    YrLogger logger = new YrLogger("WelcomeActivity");

    /**
     * Created once in showPrivacyDialog and kept, so the warm-tips "再次查看" path can show the same
     * instance again.
     */
    private MiddlePrivacyProtocolDialog privacyDialog;/*隐私协议确认弹窗*/

    /**
     * Its delayed messages and the process-kill runnable are all cleared by
     * removeCallbacksAndMessages(null) in onDestroy.
     */
    private final MyHandler handler = new MyHandler(this);/*启动跳转确定*/

    /**
     * Parsed from the cached "flash_link_info" JSON in init; it stays null when nothing is cached
     * or parsing fails on a fresh instance.
     */
    private FlashInfo flashInfo;/*开屏数据*/
    private StatusBarUtil statusBarUtil;/*首页的沉浸式状态栏*/

    private RelativeLayout welcomeLayout;/*开屏图片的layout*/
    private ImageView welcomeImage;/*开屏图片*/
    private FrameLayout learnMoreLayout;/*学习更多*/
    private Button nextButton;/*跳过按钮*/
    /**
     * Countdown started in showPrivacyUpdateDialog; disposing it in onDestroy stops its completion
     * from navigating after the screen is gone.
     */
    private Disposable countdownDisposable;/*定时器*/

    /**
     * 不保存任何实例状态
     *
     * @param outState bundle
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }


    /**
     * Submits the APK MD5 lookup through TaskHelperEx.exec rather than running it inline; the
     * returned value is not used here.
     */
    private void checkApkMd5() {
        TaskHelperEx.exec(new Runnable() {
            @Override
            public void run() {
                AppBaseLayoutConfig.getApkMD5();
            }
        });


    }

    /**
     * Chooses the launch message from the "is_first_in" flag. A missing flag reads as false, so
     * the first run writes true and sends MSG_FIRST_IN_WHAT, and every later run sends
     * MSG_LOGIN_DELAY_WHAT. splashDelayMillis is read when the task runs, so init must already
     * have adjusted it. onRequestPermissionsResult calls this method as well.
     */
    private void scheduleLaunch() {
        TaskHelperEx.exec(new Runnable() {
            @Override
            public void run() {
                checkApkMd5();
                if (SharedPreferencesManager.getBoolean("shared_preferences_set",
                        "is_first_in", false)) {
                    handler.sendEmptyMessageDelayed(MSG_LOGIN_DELAY_WHAT, splashDelayMillis);
                } else {
                    /*首次启动，记录标记*/
                    SharedPreferencesManager.putBoolean("shared_preferences_set",
                            "is_first_in", true);
                    handler.sendEmptyMessageDelayed(MSG_FIRST_IN_WHAT, splashDelayMillis);
                }
            }
        });

        // Runs right away on the calling thread, while the launch decision above waits in the
        // queued task.
        WelcomePageHandler.requestData(this);
    }

    /**
     * 获取是否已同意隐私协议
     *
     * @return 是否同意了隐私协议
     */
    public static boolean getPrivacyProtStatus() {
        // Defaults to false, so a fresh install counts as not having agreed until
        // setPrivacyProtStatus writes true.
        return SharedPreferencesManager.getBoolean("shared_preferences_set", "privacy_protocol_status", false);
    }

    /**
     * 初始化view并设置点击事件，有开屏数据时展示开屏图片
     */
    private void initViews() {
        welcomeImage = findViewById(R.id.main_welcome_image);
        learnMoreLayout = findViewById(R.id.ft_learn_more);
        welcomeLayout = findViewById(R.id.main_welcome_layout);

        nextButton = findViewById(R.id.main_next_btn);
        nextButton.setOnClickListener(this);
        welcomeImage.setOnClickListener(this);
        learnMoreLayout.setOnClickListener(this);

        // Needs init to have run first, because flashInfo and isLoggedIn are filled there.
        if (flashInfo != null) {
            String welcomePageFilePath = SharedPreferencesManager.getString("shared_preferences_set", "welcome_page_path", "");
            //图片在有效期内才展示
            long currentTime = System.currentTimeMillis();
            long beginTime = flashInfo.getStartTime();
            long endTime = flashInfo.getEndTime();
            // Both bounds are inclusive. With start 1000 and end 2000, a current time of 2000
            // still shows the image, but 2001 does not. Login only matters when flashInfo requires
            // it.
            if (currentTime >= beginTime && currentTime <= endTime &&
                    ((isLoggedIn) || (!flashInfo.isNeedLogin()))
            ) {/*没有登录，但启动总开关不需要打开登录再展示*/

                // The cached path must be non-empty and the file must still exist; otherwise the
                // splash layout stays in its layout-defined state.
                if (!Utils.isStringEmpty(welcomePageFilePath) && (new File(welcomePageFilePath).exists())) {
                    showSplashImage(welcomePageFilePath);
                }
            }

        }
    }

    /**
     * 统一执行后续启动流程
     */
    private void startWelcomeFlow() {
        // init runs before initViews and scheduleLaunch because both read the fields it sets. The
        // countdown that init starts touches nextButton only in callbacks queued on the main
        // thread, so they run after this call chain returns and initViews has assigned the button.
        init();

        initViews();

        reportInstallState();
        scheduleLaunch();
    }


    /**
     * 展示隐私协议弹窗
     */
    private void showPrivacyDialog() {
        // Built only on the first call. Agreeing opens the permission confirm dialog, and
        // disagreeing opens the warm-tips dialog.
        if (privacyDialog == null) {
            privacyDialog = new MiddlePrivacyProtocolDialog(this, "", "", new DialogFactory.DialogOnClickListener() {
                @Override
                public void onClick() {/*同意隐私协议的弹窗*/

                    if (privacyDialog != null) {
                        privacyDialog.dismiss();
                        // Cancelling this dialog only dismisses it, so no launch step follows from
                        // here; confirming stores consent and restarts the flow.
                        RemindDialogManager.getInstance().showPermissionAppConfirmDialog(WelcomeActivity.this, new PermissionAppConfirmDialog.DialogOnClickListener() {
                            @Override
                            public void onCancel(PermissionAppConfirmDialog dialog) {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }

                            @Override
                            public void onConfirm(PermissionAppConfirmDialog dialog) {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                //将同意隐私协议状态保持起来
                                setPrivacyProtStatus();
                                //继续走之后的流程
                                startWelcomeFlow();
                            }
                        });
                    }

                }
            }, new DialogFactory.DialogOnClickListener() {
                @Override
                public void onClick() {/*不同意隐私协议的弹窗*/
                    //统计-弹框
                    SensorsDataAPIManager.getInstance().onlineStuden_Privacy("不同意");
                    RemindDialogManager.getInstance().showPrivacyProtocolWarmTipsDialog(WelcomeActivity.this,
                            new PrivacyProtocolWarmTipsDialog.DialogOnClickListener() {
                                @Override
                                public void onCancel(PrivacyProtocolWarmTipsDialog dialog) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    //统计-弹框
                                    SensorsDataAPIManager.getInstance().onlineStuden_Privacy("退出软件");

                                    // Posting with a 500 ms delay lets the dismissal and the
                                    // statistics event run before the process is killed; onDestroy
                                    // would drop this runnable if it ran first.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            //退出程序
                                            android.os.Process.killProcess(android.os.Process.myPid());
                                        }
                                    }, 500);
                                }

                                @Override
                                public void onConfirm(PrivacyProtocolWarmTipsDialog dialog) {
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    // Shows the kept privacy dialog again, so the user is back at
                                    // the agree/disagree choice.
                                    if (privacyDialog != null) {
                                        privacyDialog.show();
                                        //统计-弹框
                                        SensorsDataAPIManager.getInstance().onlineStuden_Privacy("再次查看");
                                    }
                                }
                            });
                }

            }, false, "同意", "不同意");
        }
        // The three link listeners are set on every call, not only when the dialog is built. Each
        // one routes to "yq_web" with load_url made from mainHostUrl plus a static path.
        privacyDialog.setOnPrivacyProtocolClicklistener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                YQRouter.getIntance()
                        .build("yq_web")
                        .withString("load_url",
                                StudentCoreConfig.mainHostUrl + StaticResourceDataManager.userPrivacyUrl).navigation(getApplicationContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        privacyDialog.setOnServiceProtocolClicklistener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                YQRouter.getIntance()
                        .build("yq_web")
                        .withString("load_url",
                                StudentCoreConfig.mainHostUrl + StaticResourceDataManager.userProtocolUrl).navigation(getApplicationContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        privacyDialog.setPrivacyProtection4ChildrenClicklistener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                YQRouter.getIntance()
                        .build("yq_web")
                        .withString("load_url",
                                StudentCoreConfig.mainHostUrl + StaticResourceDataManager.usageAgreementUrl).navigation(getApplicationContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        privacyDialog.show();
    }


    /**
     * Carries no third-party launch info, so the target screen gets empty package and download
     * extras.
     */
    public void goLoginActivity() {
        goLoginActivity("", "");
    }


    /**
     * 数据初始化
     */
    public void init() {
        // A missing login flag counts as logged out.
        isLoggedIn = SharedPreferencesManager.getBoolean("shared_preferences_set", "login_islogin", false);
        String flashLinkInfo = SharedPreferencesManager.getString("shared_preferences_set", "flash_link_info", "");
        if (!Utils.isStringEmpty(flashLinkInfo)) {
            // Malformed JSON throws inside this try; flashInfo keeps its earlier value, which is
            // null on a new instance, and the launch goes on.
            try {
                flashInfo = GsonUtils.getGsson().fromJson(flashLinkInfo, FlashInfo.class);
                if (flashInfo != null) {
                    // Only a positive showSeconds changes the delay, and only when the user is
                    // logged in or the splash does not require login. Example: showSeconds 4 gives
                    // splashDelayMillis 4000.
                    if (flashInfo.getShowSeconds() > 0 &&
                            ((isLoggedIn) || (!flashInfo.isNeedLogin()))) {/*没有登录，但启动总开关不需要打开登录再展示*/
                        splashDelayMillis = flashInfo.getShowSeconds() * 1000;/*秒数变成毫秒*/
                    }
                    // The countdown ignores the login condition and falls back to 3 seconds when
                    // showSeconds is 0. A negative count makes Flowable.intervalRange throw
                    // IllegalArgumentException, which the catch below absorbs.
                    showPrivacyUpdateDialog(flashInfo.getShowSeconds() != 0 ?
                            flashInfo.getShowSeconds() : 3);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs whether or not splash data was found or parsed.
        WelcomePageHandler.staticsNewWorkState(this);

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Clicks on welcomeImage reach this method too but match neither branch, so only the
        // tracking call runs for them.
        if (v.getId() == R.id.ft_learn_more) {/*学习更多*/
            if (flashInfo != null && !Utils.isStringEmpty(flashInfo.getLinkUrl())) {
                handleFlashLink(flashInfo.getLinkUrl());
            }
        } else if (v.getId() == R.id.main_next_btn) {
            goLoginActivity();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In production, a certificate update is requested and the stored certificate flag is
        // applied; other environments always turn HTTPS certificate handling off.
        if(StudentCoreConfig.isProdEnv()){
            UpdateCertManager.INSTANCE.requestUpdate();
            UpdateCertManager.INSTANCE.setHttpsCert(UpdateCertManager.INSTANCE.isHttpsCert());
        }else{

            UpdateCertManager.INSTANCE.setHttpsCert(false);

        }
        PasswordManager.modifyPasswordKey();
        setContentView(R.layout.main_welcome);

        String channelErrorCode = Utils.getMetaData(ContextProvider.getApplicationContext(), "UMENG_CHANNEL");/*检查渠道号是否为603006，是则不使用本地代理线路*/
        // Must run before startWelcomeFlow so the proxy choice is in place before any request from
        // init or scheduleLaunch.
        handleErrorCode(channelErrorCode);
        //继续启动流程
        startWelcomeFlow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending message and runnable, including the delayed process
        // kill.
        handler.removeCallbacksAndMessages(null);
        /*销毁相应的定时任务*/
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }

        if (statusBarUtil != null) {
            statusBarUtil.destroy();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            boolean isAnyDenied = false;
            boolean isDenied_STORAGE = false;
            // Stops at the first denied storage permission, so isAnyDenied is also true in that
            // case. Example: CAMERA denied and storage granted gives isAnyDenied true and
            // isDenied_STORAGE false, so the time is recorded but no toast appears. Empty arrays
            // leave both flags false.
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                int result = grantResults[i];
                if (result == PackageManager.PERMISSION_DENIED) {
                    isAnyDenied = true;
                    if (Utils.isStringEquals(permission, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        isDenied_STORAGE = true;
                        break;
                    }
                }
            }
            if (isDenied_STORAGE) {
                // The rationale check is false once the user has chosen not to be asked again, so
                // the toast appears only while asking is still possible.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    YQZYToast.getCustomToast("请给星河学堂学生端存储权限，否在会造成app无法正常使用！").show();
                }
            }
            if (isAnyDenied) {/*记录权限提示的时间*/
                SharedPreferencesManager.putLong("shared_preferences_set",
                        "last_permission_hint", System.currentTimeMillis());
            }
            // The launch continues whatever was granted.
            scheduleLaunch();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    public void requestPrivacyUpdate() {
        // Stores the version and the alert text only for a successful response with a version
        // above 0. Errors and other response types leave the stored values unchanged.
        MiddleRequestFactory.request(new MiddleGetPrivacyUpdateApiParameter(), new YQZYApiListener() {
            @Override
            public void onApiCompleted(ApiResponseData response) {
                if (response instanceof MiddlePrivacyUpdateResponseBean) {
                    MiddlePrivacyUpdateResponseBean privacyUpdateResponse = (MiddlePrivacyUpdateResponseBean) response;
                    if (privacyUpdateResponse.isSuccess()) {
                        long version = privacyUpdateResponse.getMessageResult().version;
                        if (version > 0) {
                            SharedPreferencesManager.putLong("shared_preferences_set", "shared_preferences_service_protect_dialog_update", version);
                            SharedPreferencesManager.putString("shared_preferences_set", "shared_preferences_service_protect_dialog_content", privacyUpdateResponse.getMessageResult().alertFrameText);
                        }
                    }

                }
            }

            @Override
            public void onApiError(int error, String errorMsg) {
            }
        });

    }

    /**
     * 保存已同意隐私协议的状态，并请求隐私协议更新信息
     */
    public void setPrivacyProtStatus() {
        // The request is only started here and its result arrives later through the listener; the
        // consent flag is written at once and does not wait for it.
        requestPrivacyUpdate();
        SharedPreferencesManager.putBoolean("shared_preferences_set",
                "privacy_protocol_status", true);
    }

    /**
     * 打开开屏页面的跳转链接
     *
     * @param linkUrl
     */
    private void handleFlashLink(String linkUrl) {
        String[] webUrl_Url = linkUrl.split("###");
        if (webUrl_Url.length > 1) {/*链接中带有第三方包名和下载地址*/
            if (flashInfo != null) {
                StudentStatisticsManager.onEventUserDefine(flashInfo.getSlotId(),
                        flashInfo.getId(), flashInfo.getAcode());/*展示数据的打点数据*/
            }
            // Removing the pending launch message stops MyHandler from starting a second
            // navigation; the countdown is left running.
            handler.removeMessages(MSG_LOGIN_DELAY_WHAT);
            goLoginActivity(webUrl_Url[0], webUrl_Url[1]);
        } else {
            openWebPage(webUrl_Url[0]);
        }
    }


    /**
     * 统计安装状态
     */
    private void reportInstallState() {
        // Maps the result to an event name: 0 gives "app_create", 2 gives "app_update" and 1 gives
        // "app_same". -1 and any other value send no event.
        int installCode = ApkInstallUtils.checkApkInstallState(this);
        String eventType = "";
        switch (installCode) {
            case -1:
            default:
                break;
            case 0:
                eventType = "app_create";/*首次安装*/
                break;
            case 2:
                eventType = "app_update";/*首次版本升级*/
                break;
            case 1:
                eventType = "app_same";/*相同版本多次安装*/
                break;
        }
        if (!Utils.isStringEmpty(eventType)) {
            StudentStatisticsManager.onEvent("global", eventType);
        }
    }


    @Override
    protected void initImmersionBar() {
        // Kept in a field so onDestroy can release it.
        statusBarUtil = StatusBarUtil.with(this);
        statusBarUtil.statusBarColor(R.color.white).statusBarDarkFont(true).navigationBarEnable(false).init();
    }

    /**
     * 根据登录状态打开首页或引导页，携带第三方拉起的包名和下载地址
     *
     * @param state
     * @param thirdPackageName
     */
    public void goLoginActivity(String state, String thirdPackageName) {
        // Logged-in users get the main page and a refreshed login status; others get the guide
        // page. Both receive the same third-party extras.
        if (isLoggedIn) {
            openMainActivity(state, thirdPackageName);
            UserInfoManager.setLoginStatus(true);
        } else {
            openGuideActivity(state, thirdPackageName);
        }

    }

    /**
     * 根据渠道号设置网络线路
     *
     * @param channelErrorCode
     */
    private void handleErrorCode(String channelErrorCode) {
        // Switches the proxy off for the running session and also stores the choice. Other
        // channels leave both settings as they were.
        if (Utils.isStringEquals(channelErrorCode, "603006")) {/*渠道号为603006时不使用本地代理*/
            NetConnSwitchManager.getInstance().setUseProxyLocal(false);
            SharedPreferencesManager.putBoolean("shared_preferences_set", "is_use_proxy_local", false);
        }
    }


    /*打开开屏链接的网页*/
    private void openWebPage(String openUrl) {
        // Cancels the pending launch message so the handler does not also navigate after this page
        // opens.
        handler.removeMessages(MSG_LOGIN_DELAY_WHAT);
        if (isLoggedIn) {
            ((IMiddleService) ServiceCenterManager.getService("middle_module")).goWebPageBackToIndexPage(this, openUrl);
        } else {
            Intent intent = new Intent(this, MainCommonWebViewActivity.class);
            // Stores the activity Class object itself as the extra value, not a string.
            intent.putExtra("webview_open_type", MainCommonWebViewActivity.class);
            intent.putExtra("load_url", openUrl);
            startActivity(intent);
        }
        // Finishes the launch screen on both paths, so back does not return to it.
        finish();
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep a destroyed
     * activity alive; a cleared reference drops the message.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<WelcomeActivity> activityRef;

        public MyHandler(WelcomeActivity welcomeActivity) {
            activityRef = new WeakReference<WelcomeActivity>(welcomeActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            WelcomeActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_LOGIN_DELAY_WHAT:
                        // Skips navigation when the activity is already finishing, for example
                        // after skip or a link has already moved on.
                        if (!activity.isFinishing()) {
                            activity.goLoginActivity();
                        }
                        break;
                    case MSG_FIRST_IN_WHAT://首次启动软件跳转界面
                        if (!activity.isFinishing()) {
                            activity.openGuideActivity("", "");
                        }
                        break;
                }
            }
        }
    }

    /**
     * 开屏倒计时，更新跳过按钮上的秒数，结束后跳转
     *
     * @param showSeconds 倒计时的秒数
     */
    private void showPrivacyUpdateDialog(final long showSeconds) {
        // intervalRange emits 0 to showSeconds-1, one per second from the start, and observeOn
        // moves each tick to the main thread. With 3 the label reads "跳过 3", "跳过 2" and "跳过 1",
        // then the stream completes right after the last value, about two seconds in, and calls
        // goLoginActivity.
        countdownDisposable = Flowable.intervalRange(0, showSeconds, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        long remainSeconds = showSeconds - aLong;
                        nextButton.setText("跳过 " + remainSeconds);

                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        goLoginActivity();
                    }
                }).subscribe();
    }


    /**
     * 显示相应的开屏图片
     *
     * @param welcomePageFilePath
     */
    private void showSplashImage(String welcomePageFilePath) {
        // Reveals the learn-more area and the splash layout before decoding, and the image is then
        // set as the background. An OutOfMemoryError from a large file is caught, so the launch
        // screen does not crash.
        try {
            learnMoreLayout.setVisibility(View.VISIBLE);
            welcomeLayout.setVisibility(View.VISIBLE);
            welcomeImage.setBackgroundDrawable(Drawable.createFromPath(welcomePageFilePath));
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开引导页
     *
     * @param state
     * @param thirdPackageName
     */
    private void openGuideActivity(String state, String thirdPackageName) {
        // The package-name extra takes state and the download extra takes thirdPackageName,
        // following the argument order used by handleFlashLink.
        Intent intent = new Intent(this, GuideActivity.class);
        intent.putExtra("is_anim", true);
        intent.putExtra("student_third_package_name", state);/*携带第三方拉起信息*/
        intent.putExtra("student_third_download_url", thirdPackageName);
        startActivity(intent);
        // Passing 0 for both animations turns off the transition, and finish removes the launch
        // screen from the back stack.
        overridePendingTransition(0, 0);
        finish();
    }

    /*打开首页*/
    private void openMainActivity(String state, String thirdPackageName) {
        // finish sits inside the try, so if getting the middle module or opening the main page
        // throws, the launch screen stays open.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("student_third_package_name", state);
            bundle.putString("student_third_download_url", thirdPackageName);
            ((IMiddleService) ServiceCenterManager.getService("middle_module")).goMainPage(this, bundle);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public String fillReportTitle() {
        // Returns an empty title for this screen's reports.
        return "";
    }


}
