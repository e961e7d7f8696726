/*
 * Application delegate for the host application that records the launch start when the base
 * context is attached, then installs MultiDex and the Tinker hotfix. In onCreate it initialises
 * the app's services in a fixed order: storage, user, resource and permission managers first; then
 * network, image, web, scanning, camera, location, sharing and upload; then the push channel,
 * account binding, feedback, React Native and payment. It refreshes the current user's info last.
 * initCloudChannel initialises PushServiceFactory, and initParameter then uses that push service
 * to bind or unbind the account.
 */
package com.galvevio.student.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.HuaWeiRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.example.ping.SszNetworkUtil;
import com.galvevio.base.constant.DebugConstant;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.camera.manager.CameraManager;
import com.galvevio.common.bugly.BuglyManager;
import com.galvevio.pay.PayManager;
import com.galvevio.student.main.rn.StudentRNManager;
import com.galvevio.student.manager.OSSManager;
import com.galvevio.student.manager.PersonManager;
import com.galvevio.student.manager.ScanManager;
import com.galvevio.student.manager.ShareManager;
import com.galvevio.student.manager.UserManager;
import com.galvevio.student.service.image.SszImageService;
import com.galvevio.student.service.location.GoogleLocationService;
import com.galvevio.student.service.net.NetService;
import com.galvevio.student.service.statistics.SszStatisticsManager;
import com.galvevio.student.service.storage.StorageService;
import com.galvevio.student.service.web.WebService;
import com.galvevio.student.util.AppUtil;
import com.galvevio.student.util.ConfigUtil;
import com.galvevio.student.util.ConstDef;
import com.galvevio.student.util.PermissionManager;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.WebView;

import timber.log.Timber;

import tinker.base.SszDefaultApplicationLike;

public class StudentApplicationLike extends SszDefaultApplicationLike {

    static {
        // Runs once when the class is initialised; if the library cannot be found, the
        // UnsatisfiedLinkError stops the class from loading at all.
        System.loadLibrary("jnilib");
    }

    public StudentApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 应用启动初始化
        initAppEnv();
    }

    @Override
    public void onBaseContextAttached(Context base) {
        // Marked before super runs, so the recorded launch span covers base-context setup and the
        // MultiDex and Tinker installs below.
        SszStatisticsManager.launchStart();
        super.onBaseContextAttached(base);
        // Runs after super so the base context is already attached when the hotfix code needs it.
        installHotfix(base);
    }

    private void installHotfix(Context base) {
        // A null context skips both installs. MultiDex.install has to happen before any class in a
        // secondary dex is touched, so it comes before Beta.installTinker.
        if (base != null) {
            MultiDex.install(base);
            Beta.installTinker(this);
        }
    }

    private void initAppEnv() {
        Application app = getApplication();
        // Without an application instance, none of the services below is initialised.
        if (app != null) {
            // Timber log初始化
            if (ConfigUtil.debugMode) {
                Timber.plant(new Timber.DebugTree());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    WebView.setWebContentsDebuggingEnabled(false);
                }
            }
            //使用腾讯bugly
            BuglyManager.newBuilder()
                    .setContext(app)
                    .setAppId(ConstDef.BUGLY_APP_ID)
                    .setDebug(ConfigUtil.debugMode)
                    .setChannel(AppUtil.getChannel(app))
                    .build();
            StorageService.getsInstance().init(app);
            UserManager.init(app);
            ResourcesManager.instance().setContext(app);
            PermissionManager.instance().init(app);

            NetService.getsInstance().init(app);
            SszImageService.getsInstance().init(app);

            WebService.getInstance().initContext(app);
            //二维码
            ScanManager.init(app);
            CameraManager.init(app);
            SszNetworkUtil.init(app);
            GoogleLocationService.init(app);

            ShareManager.getInstance().init(app);
            //云上传相关
            OSSManager.init(app);

            // initCloudChannel has to come before initParameter, because initParameter fetches the
            // CloudPushService that PushServiceFactory.init sets up there.
            initCloudChannel(app);
            initParameter();
            //用户反馈
            FeedbackAPI.init(app, "YOUR_FEEDBACK_APP_KEY");
            //初始化RN
            StudentRNManager.init(app);
            //支付初始化
            PayManager.getInstance().init(app, "YOUR_WECHAT_APP_ID");
            // Runs last, after networking, storage and the user manager have all been initialised
            // above.
            UserManager.getInstance().refreshUserInfo();
        }
    }

    private void initCloudChannel(Context applicationContext) {
        // 注册云推
        PushServiceFactory.init(applicationContext);
        final CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // Initialised before register() so the success callback can call
        // SszStatisticsManager.getsInstance().setDeviceId.
        SszStatisticsManager.init(applicationContext);
        //上报deviceid
        pushService.register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                Log.d("push", "init cloudchannel success");
                // The push device id becomes the statistics udid. On failure the callback below
                // only logs, so the udid is never set.
                SszStatisticsManager.getsInstance().setUdid(pushService.getDeviceId());

            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.d("push", "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
        //默认不打开免打扰设置
        pushService.setDoNotDisturb(0, 0, 0, 0, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                Log.d("push", "setDoNotDisturb success");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.d("push", "setDoNotDisturb failed");

            }
        });
        // 注册小米系统推送
        MiPushRegister.register(applicationContext, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        // 注册华为系统推送
        HuaWeiRegister.register(applicationContext);
    }

    /**
     * Applies the saved debug API domain and site type to ConstDef only when both are non-empty;
     * if either is empty, the current URLs stay. The saved debug-event toast flag is always passed
     * to DebugConstant, with the first argument fixed to false.
     */
    public void loadDebugSite() {
        String domain = StorageService.getsInstance().getApiUrlDebug();
        String siteType = StorageService.getsInstance().getWebSiteDebug();
        boolean easy_array = StorageService.getsInstance().getDebugEventToast();
        if (!TextUtils.isEmpty(siteType) && !TextUtils.isEmpty(domain)) {
            ConstDef.update(domain, siteType);
        }
        DebugConstant.update(false, easy_array);
    }

    /**
     * 同步bugly用户id与推送账号
     */
    private void initParameter() {
        // A logged-in user gets their cookie user id as the crash-report user, and their getId17
        // value is bound as the push account. A logged-out user has the crash user id cleared and
        // any push account unbound. The callbacks only log, so a failed bind or unbind is not
        // retried.
        if (UserManager.getInstance().isLogin()) {//如果已经登录
            CrashReport.setUserId(PersonManager.getInstance().getCookieUserId());
            PushServiceFactory.getCloudPushService().bindAccount(PersonManager.getInstance().getId17(), new CommonCallback() {
                @Override
                public void onSuccess(String s) {
                    Log.d("push", "bindAccount onSuccess");
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    Log.d("push", "bindAccount onFailed");
                }
            });
        } else {
            CrashReport.setUserId("");
            PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
                @Override
                public void onSuccess(String s) {
                    Log.d("push", "unbindAccount onSuccess");
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    Log.d("push", "unbindAccount onFailed");
                }
            });
        }
    }
}
