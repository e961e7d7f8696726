/*
 * Decides whether the Crosswalk engine can be used on this device and prepares it. Both support
 * checks require an ABI string containing arm and no earlier load failure, then try to load the
 * engine library by reflection. isXWalkEnabledFor also applies a per-app block list of device and
 * OS entries from shared preferences. Once an AssertionError in initSettings or clearWebCache sets
 * xwalkLoadFailed, both checks return false, since this class never resets the flag.
 */
package com.sybelio.library.xwalk;

import android.content.Context;
import android.webkit.WebView;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.logger.upload.LogHandlerManager;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.network.NetConnSwitchManager;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.xwalk.core.XWalkPreferences;
import org.xwalk.core.XWalkView;

public class XWalkManager {

    public static final String APP_HOMEWORK = "homework";
    public static final String APP_FAIRLAND = "fairland";
    public static boolean xwalkLoadFailed = false;

    public static void initSettings(Context context) {
        if (isXWalkSupported(context)) {
            // An AssertionError from the preference calls marks Crosswalk as failed and logs it;
            // any other throwable is ignored and leaves the flag unchanged.
            try {
                //开启动画加载模式
                XWalkPreferences.setValue("animatable-xwalk-view", true);
                //调试模式
                if (BaseAppInfoConfig.isTestEnv()) {
                    XWalkPreferences.setValue("remote-debugging", true);
                }
            } catch (AssertionError e) {//xwalk加载异常
                xwalkLoadFailed = true;
                LogHandlerManager.onEventInfo("xwalk", "xwalk_load_error", e.getMessage());
            } catch (Throwable e) {

            }

        }
    }

    public static void clearWebCache(Context context) {
        try {
            if (isXWalkSupported(context)) {
                // Temporary views are created only to clear their caches and are destroyed right
                // away. The system WebView cache is cleared even when Crosswalk is unsupported,
                // but an AssertionError from the Crosswalk part skips it.
                XWalkView view = new XWalkView(context);
                view.clearCache(true);
                view.onDestroy();
            }
            WebView view = new WebView(context);
            view.clearCache(true);
            view.destroy();
        } catch (AssertionError e) {//xwalk加载异常
            xwalkLoadFailed = true;
            LogHandlerManager.onEventInfo("xwalk", "xwalk_load_error", e.getMessage());
        } catch (Throwable e) {

        }

    }

    /**
     * 使用配置文件决定指定的app是否启用xwalk
     */
    public static boolean isXWalkEnabledFor(Context context, String app) {
        if (Utils.getCpuAbi().contains("arm") && !xwalkLoadFailed && isAllowedByConfig(app)) {
            return tryLoadXWalkLibrary(context);
        } else {
            return false;
        }
    }

    /**
     * 判断当前是否支持xwalk
     */
    public static boolean isXWalkSupported(Context context) {
        if (Utils.getCpuAbi().contains("arm") && !xwalkLoadFailed) {
            return tryLoadXWalkLibrary(context);
        } else {
            return false;
        }
    }

    /**
     * 这里采用反射的方式来确定，xwalk是否可以使用 XWalkViewDelegate#loadXWalkLibrary(Context
     * context)
     */
    private static boolean tryLoadXWalkLibrary(Context context) {
        try {
            // A device whose model contains that string is refused before any loading. Every
            // throwable, including a failing reflective call, gives false, and the reflective call
            // is repeated on every check.
            if (DeviceInfoManager.getInstance().getDeviceModel().trim().toLowerCase().contains("evk_mx6sl")) {
                return false;
            }
            Class<?> c = Class.forName("org.xwalk.core.internal.XWalkViewDelegate");
            Method m = c.getDeclaredMethod("loadXWalkLibrary", Context.class);
            return (Boolean) m.invoke(c, context);
        } catch (ClassNotFoundException e) {
        } catch (NoSuchMethodException e) {
        } catch (IllegalArgumentException e) {
        } catch (InvocationTargetException e) {
        } catch (IllegalAccessException e) {
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * 判断当前配置是否允许使用xwalk
     * @param app 区分当前app名称
     */
    private static boolean isAllowedByConfig(String app) {
        String configList;
        // fairland reads its own preference key; any other app name uses the shared list.
        if (Utils.isStringEquals(app, APP_FAIRLAND)) {
            configList = SharedPreferencesManager.getString("shared_preferences_set", "shared_user_crosswalk_list_wonder", "");
        }else{
            configList = SharedPreferencesManager.getString("shared_preferences_set", "shared_user_crosswalk_list", "");
        }
        String deviceName = DeviceInfoManager.getInstance().getDeviceModel().trim().toLowerCase();// 设备型号信息
        String deviceInfo = DeviceInfoManager.getInstance().getOsVersion().trim().toLowerCase();// 设备系统版本信息
        if (!Utils.isStringEmpty(configList)) {
            // Entries are device:os pairs separated by commas. Each part is trimmed, lowercased
            // and matched as a substring, and "all" matches anything. Example: "abc:5.1" blocks
            // model "ABC-10" on OS "5.1.1", and "all:4.4" blocks every model on an OS containing
            // "4.4". An entry without exactly one colon is skipped, and an empty list allows
            // everything.
            String[] listValues = configList.split(",");// 逗号分隔多个屏蔽条件
            if (listValues != null && listValues.length > 0) {
                for (String listValue : listValues) {
                    String[] deviceValues = listValue.split("\\:");// 冒号分隔条件:系统版本信息
                    if (deviceValues.length == 2) {
                        String currentDevice = deviceValues[0].trim().toLowerCase();
                        String currentOS = deviceValues[1].trim().toLowerCase();
                        if ((deviceName.contains(currentDevice) || Utils.isStringEquals(currentDevice, "all")) && (deviceInfo.contains(currentOS) || Utils.isStringEquals(currentOS, "all"))) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * 创建一个webview,使其预加载crosswalk内核
     */
    public static void preloadXWalk(Context context) {
        try {
            // Builds and destroys one view, but only when the library loads and the proxy switch
            // is on; any throwable is printed.
            boolean netConnAvailable = NetConnSwitchManager.getInstance().isUseProxy();
            if (tryLoadXWalkLibrary(context) && netConnAvailable) {
                XWalkBaseWebView webView = new XWalkBaseWebView(context, null);
                webView.destroy();
            }
        } catch (Throwable ee) {
            ee.printStackTrace();
        }
    }
}
