// Stand-in for the HX ad SDK (not served by any registry): only the members this app calls.
// No ads are served here: every load ends in onAdLoadFailed (no fill) on the main thread.
package com.hxad.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hxad.sdk.config.HXInitConfig;

public class HXSDK {
    private static final String SDK_VERSION = "0.0.0-standin";
    private static volatile HXInitConfig sConfig;
    private static volatile Context sContext;
    private static Handler sMainHandler;

    public static void init(Context context, HXInitConfig config) {
        sContext = context == null ? null : context.getApplicationContext();
        sConfig = config;
    }

    public static boolean isInitialized() {
        return sConfig != null;
    }

    public static HXInitConfig getInitConfig() {
        return sConfig;
    }

    public static String getSDKVersion() {
        return SDK_VERSION;
    }

    /** Runs r on the main thread after the current message (SDK callbacks are asynchronous). */
    public static synchronized void postMain(Runnable r) {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        sMainHandler.post(r);
    }
}
