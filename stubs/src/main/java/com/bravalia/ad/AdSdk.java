// Stand-in for the bravalia ad SDK (not served by any registry): only the members this app calls.
// No ads are served here: every load ends in onAdFailed (no fill) on the main thread.
package com.bravalia.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdSdk {
    public interface InitCallback {
        void onInitResult(boolean success);
    }

    private static final String SDK_VERSION = "0.0.0-standin";
    private static AdSdk sInstance;
    private static Handler sMainHandler;

    public static synchronized AdSdk getInstance() {
        if (sInstance == null) {
            sInstance = new AdSdk();
        }
        return sInstance;
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    /** Runs r on the main thread after the current message (SDK callbacks are asynchronous). */
    public static synchronized void postMain(Runnable r) {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        sMainHandler.post(r);
    }

    private Context context;
    private String appId;
    private String wxAppId;
    private String baseHttp;

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public void setBaseHttp(String baseHttp) {
        this.baseHttp = baseHttp;
    }

    public void init(Context context, String appId, final InitCallback callback) {
        this.context = context == null ? null : context.getApplicationContext();
        this.appId = appId;
        if (callback != null) {
            postMain(new Runnable() {
                @Override
                public void run() {
                    callback.onInitResult(true);
                }
            });
        }
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }
}
