// Stand-in for the velrilio ad mediation SDK (WindMill-style; not served by any registry): only the
// members this app calls. No ads are served here: loads end in the SDK error callback (no fill).
// Initialisation succeeds (there is nothing to set up), reported on the main thread.
package com.velrilio.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class WindMillAd {
    public interface WindMillAdInitListener {
        void onInitSuccess();

        void onInitFailed(int code, String message);
    }

    private static final String SDK_VERSION = "0.0.0-standin";
    private static WindMillAd sInstance;
    private static Handler sMainHandler;

    public static synchronized WindMillAd sharedAds() {
        if (sInstance == null) {
            sInstance = new WindMillAd();
        }
        return sInstance;
    }

    public static String getVersion() {
        return SDK_VERSION;
    }

    static synchronized void postMain(Runnable r) {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        sMainHandler.post(r);
    }

    private boolean debugEnable;
    private boolean personalizedAdvertisingOn = true;
    private WMAdConfig adConfig;
    private String appId;
    private Context context;

    public void setDebugEnable(boolean debugEnable) {
        this.debugEnable = debugEnable;
    }

    public boolean isDebugEnable() {
        return debugEnable;
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
        this.personalizedAdvertisingOn = on;
    }

    public boolean isPersonalizedAdvertisingOn() {
        return personalizedAdvertisingOn;
    }

    public WMAdConfig getAdConfig() {
        return adConfig;
    }

    public String getAppId() {
        return appId;
    }

    public Context getContext() {
        return context;
    }

    public boolean startWithAppId(Context context, String appId) {
        return startWithAppId(context, appId, null, null);
    }

    public boolean startWithAppId(Context context, String appId, WindMillAdInitListener listener) {
        return startWithAppId(context, appId, null, listener);
    }

    public boolean startWithAppId(Context context, String appId, WMAdConfig config, final WindMillAdInitListener listener) {
        this.context = context == null ? null : context.getApplicationContext();
        this.appId = appId;
        if (config != null) {
            this.adConfig = config;
        }
        if (listener != null) {
            postMain(new Runnable() {
                @Override
                public void run() {
                    listener.onInitSuccess();
                }
            });
        }
        return true;
    }

    public boolean isInit() {
        return appId != null;
    }
}
