// Stand-in for Tencent X5/TBS (tbssdk, not served by any registry): only the members this app calls; the X5 core is absent, so the system WebView does the work.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * X5 set-up. There is no X5 core to download or load here, so initialisation reports that the
 * X5 view could not be initialised and WebViews run on the system engine, as X5 itself does then.
 */
public class QbSdk {
    private static boolean sCanGetAndroidId = true;
    private static boolean sCanGetDeviceId = true;
    private static boolean sCanGetSubscriberId = true;
    private static final Map<String, Object> sTbsSettings = new HashMap<>();

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    private QbSdk() {
    }

    public static void canGetAndroidId(boolean can) {
        sCanGetAndroidId = can;
    }

    public static void canGetDeviceId(boolean can) {
        sCanGetDeviceId = can;
    }

    public static void canGetSubscriberId(boolean can) {
        sCanGetSubscriberId = can;
    }

    public static void closeNetLogAndSavaToLocal() {
    }

    public static synchronized void initTbsSettings(Map<String, Object> settings) {
        if (settings != null) {
            sTbsSettings.putAll(settings);
        }
    }

    public static void initX5Environment(Context context, final PreInitCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCoreInitFinished();
                callback.onViewInitFinished(false);
            }
        });
    }

    public static boolean isTbsCoreInited() {
        return false;
    }

    public static int getTbsVersion(Context context) {
        return 0;
    }
}
