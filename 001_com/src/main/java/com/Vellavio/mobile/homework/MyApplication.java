package com.Vellavio.mobile.homework;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import com.Vellavio.mobile.homework.library.config.StudentCoreConfig;
import com.Vellavio.mobile.homework.library.service.ServiceModule;
import com.Vellavio.mobile.homework.library.service.SensorServiceImpl;
import com.Vellavio.mobile.homework.library.service.StatisticsServiceImpl;
import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager;
import com.Vellavio.mobile.homework.middle.constant.MiddleCommonConstant;
import com.Vellavio.mobile.homework.main.manager.MainServiceImpl;
import com.Vellavio.mobile.homework.middle.flutter.FlutterConstant;
import com.Vellavio.mobile.homework.middle.flutter.FlutterContainerActivity;
import com.Vellavio.mobile.homework.middle.flutter.StudentFlutterBridgeImpl;
import com.sybelio.library.teacher_base_library.flutter.PersonalQuestionBridgeImpl;
import com.Vellavio.mobile.homework.middle.jpush.JpushManager;
import com.Vellavio.mobile.homework.middle.manager.MiddleServiceImpl;
import com.Vellavio.mobile.homework.middle.manager.StudentCookieStore;
import com.Vellavio.mobile.homework.middle.util.ThirdAdUtils;
import com.Vellavio.mobile.homework.service.CommonLiveService;
import com.galvevio.student.application.StudentApplicationLike;
import com.galvevio.student.manager.SszServiceImpl;
import com.sybelio.base.BaseLibrary;
import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.download.update.config.AppBaseLayoutConfig;
import com.sybelio.library.habit.api.ExpandHomeworkAppModule;
import com.sybelio.library.jpush.JPushManager;
import com.sybelio.library.jpush.JpushDispatchManager;
import com.sybelio.library.kotlinmanager.BaseModule;
import com.sybelio.library.kotlinmanager.KotlinManager;
import com.sybelio.library.net.RxRestfulClient;
import com.sybelio.library.recordengine.RecordEngineFactory;
import com.sybelio.library.router.YQRouter;
import com.sybelio.library.share.YQShareManager;
import com.sybelio.manager.ApplicationAppManager;
import com.sybelio.manager.EventNotificationManager;
import com.sybelio.service.ServiceCenterManager;
import com.sybelio.sync.extflutter.IxvoVikBridgeInterface;
import com.sybelio.sync.extflutter.IxvoVikRouterInterceptImpl;
import com.sybelio.utils.SharedPreferencesManager;

import org.koin.core.context.GlobalContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The application: sets up the base library, the router, the module services, the Flutter route
 * intercept, lifecycle tracking and the local notification store. The SDKs that collect data
 * (push, statistics) start only once the user has agreed to the privacy terms.
 */
public class MyApplication extends Application {
    /**
     * The running application, for the SDKs that start only after consent ({@link #initNeedAffectComplianceSdk()}).
     */
    private static MyApplication sApplication;
    /**
     * The math module's own start, which sets up that module's services.
     */
    private StudentApplicationLike mathModule;

    public static MyApplication getApplication() {
        return sApplication;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        mathModule = new StudentApplicationLike(this, 0, false, SystemClock.elapsedRealtime(),
                System.currentTimeMillis(), null);
        mathModule.onBaseContextAttached(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
        BaseLibrary.init(this, LauncherConfig.APP_NAME, BuildConfig.DEBUG, "");
        BaseAppInfoConfig.init(LauncherConfig.APP_KEY, LauncherConfig.APP_TITLE, StudentCoreConfig.apiBaseUrl,
                StudentCoreConfig.serverType);
        AppBaseLayoutConfig.init(LauncherConfig.PRODUCT_CODE, LauncherConfig.PRODUCT_NAME,
                StudentCoreConfig.YR_SMBLOG_SCHEME + "://" + StudentCoreConfig.apiHostPort + LauncherConfig.UPGRADE_PATH,
                com.galvevio.student.R.mipmap.ic_launcher);
        YQRouter.init(this, new YQRouterConfig());
        YQShareManager.init(MiddleCommonConstant.QQ_APP_ID, MiddleCommonConstant.QQ_APP_SECRET,
                MiddleCommonConstant.WEIXIN_APP_ID, MiddleCommonConstant.WEIXIN_APP_SECRET,
                com.galvevio.student.R.mipmap.ic_launcher);
        RxRestfulClient.setCookieStore(new StudentCookieStore(this));
        RecordEngineFactory.init(this);
        registerModuleServices();
        initKotlinModules();
        Map<String, Class<? extends IxvoVikBridgeInterface>> bridgeMap = new HashMap<>();
        // The plugins FlutterContainerActivity calls the pages on (invokeFlutterMethod).
        bridgeMap.put(FlutterConstant.Companion.getFLUTTER_PLUGIN_NAME(), StudentFlutterBridgeImpl.class);
        bridgeMap.put(FlutterConstant.Companion.getFLUTTER_PERSONAL_QUESTION_PLUGIN(), PersonalQuestionBridgeImpl.class);
        IxvoVikRouterInterceptImpl.INSTANCE.init(bridgeMap, FlutterContainerActivity.class);
        YQRouter.getIntance().setFlutterIntercept(IxvoVikRouterInterceptImpl.INSTANCE);
        ApplicationAppManager.getInstance().initLifecycleCallbacks(this, false);
        // Hot-start splash ads: a return from the background checks for one (after the ad SDKs started).
        ThirdAdUtils.addAppListener(this);
        EventNotificationManager.initEventNotificationManager(NotificationInterfacerManager.getInstance());
        // Consent given on an earlier start (StudentProtocolActivity stores it).
        if (SharedPreferencesManager.getBoolean("shared_preferences_set", "juvenile_init_sdk_status", false)) {
            initNeedAffectComplianceSdk();
        }
    }

    private void registerModuleServices() {
        ServiceCenterManager.registerService(ServiceModule.mainModule, new MainServiceImpl());
        ServiceCenterManager.registerService(ServiceModule.middleModule, new MiddleServiceImpl());
        ServiceCenterManager.registerService(ServiceModule.sszModule, new SszServiceImpl());
        ServiceCenterManager.registerService(ServiceModule.statisticsModule, new StatisticsServiceImpl());
        ServiceCenterManager.registerService(ServiceModule.sensorModule, new SensorServiceImpl());
        ServiceCenterManager.registerService("live_sdk", CommonLiveService.getInstance());
    }

    /**
     * Starts Koin with the Kotlin modules (the question-to-teacher screens get their view model
     * and repository from it). Koin keeps one context per process, so it starts only once.
     */
    private void initKotlinModules() {
        if (GlobalContext.INSTANCE.getOrNull() == null) {
            ArrayList<BaseModule> modules = new ArrayList<>();
            modules.add(new ExpandHomeworkAppModule());
            KotlinManager.Companion.get().initKotlinModule(this, modules);
        }
    }

    /**
     * Starts what may only run after the user's consent: push, statistics, the ad SDKs and the math
     * module (its start registers its own push channel).
     */
    public static void initNeedAffectComplianceSdk() {
        // The base library keeps device ids and its download cache closed until the user agreed.
        BaseAppInfoConfig.setAuthLicence(true);
        sApplication.mathModule.onCreate();
        JPushManager.initJpush(sApplication);
        // Push arrivals and vendor-channel notification clicks reach the homework module through it.
        JpushDispatchManager.getInstance().addJpushDispatcLintener(JpushManager.getInstance());
        SensorsDataAPIManager.getInstance().init(sApplication);
        ThirdAdUtils.init(sApplication);
    }
}
