package com.sybelio.download.update.config;

import android.app.Activity;
import android.content.Context;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.Utils;

import java.util.Map;

/**
 * What the update and download screens need to know about the host app: its product id and
 * name for the update check, the update-check url, the notification icon, the main screen to
 * open from a notification, and the user's parameters (region, school, class, user) sent with
 * requests. The app sets these at start ({@link #init}), the main screen registers itself, and
 * the user parameters are refreshed when the user changes.
 */
public final class AppBaseLayoutConfig {

    private static String sProductId = "";
    private static String sProductName = "";
    private static String sRequestUrl = "";
    private static int sLoadIconResId;
    private static Class<? extends Activity> sMainActivityClass;
    private static Map<String, String> sUserInfoParams;
    private static boolean sIsLogin;
    private static String sApkMD5;

    private AppBaseLayoutConfig() {

    }

    public static void init(String productId, String productName, String requestUrl, int loadIconResId) {
        sProductId = productId == null ? "" : productId;
        sProductName = productName == null ? "" : productName;
        sRequestUrl = requestUrl == null ? "" : requestUrl;
        sLoadIconResId = loadIconResId;
    }

    public static String getProductId() {
        return sProductId;
    }

    public static String getProductName() {
        return sProductName;
    }

    public static String getRequestUrl() {
        return sRequestUrl;
    }

    public static int getLoadIconResId() {
        return sLoadIconResId;
    }

    public static String getChineseAppName() {
        return BaseAppInfoConfig.getAppChineseName();
    }

    public static void initMainActivity(Class<? extends Activity> mainActivityClass) {
        sMainActivityClass = mainActivityClass;
    }

    public static Class<? extends Activity> getMainActivityClass() {
        return sMainActivityClass;
    }

    public static void initUserParams(Map<String, String> userParams, boolean isLogin) {
        sUserInfoParams = userParams;
        sIsLogin = isLogin;
    }

    public static Map<String, String> getUserInfoParams() {
        return sUserInfoParams;
    }

    public static boolean isLogin() {
        return sIsLogin;
    }

    /**
     * MD5 of the installed APK file, worked out once.
     */
    public static String getApkMD5() {
        if (sApkMD5 == null) {
            Context context = ContextProvider.getApplicationContext();
            String md5 = "";
            if (context != null && context.getApplicationInfo() != null) {
                md5 = Utils.MD5File(context.getApplicationInfo().sourceDir);
            }
            sApkMD5 = md5;
        }
        return sApkMD5;
    }
}
