// Stand-in for the velrilio ad mediation SDK (WindMill-style; not served by any registry): only the
// members this app calls. No ads are served here: loads end in the SDK error callback (no fill).
package com.velrilio.sdk.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.velrilio.sdk.WindMillError;

public class WMSplashAd {
    private final WMSplashAdRequest request;
    private WMSplashAdListener listener;
    private boolean ready;
    private boolean destroyed;

    public WMSplashAd(Activity activity, WMSplashAdRequest request, WMSplashAdListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void loadAdOnly() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onSplashAdFailToLoad(WindMillError.ERROR_AD_LOAD_FAIL_NO_FILL,
                            request == null ? null : request.getPlacementId());
                }
            }
        });
    }

    public void loadAdAndShow(ViewGroup container) {
        loadAdOnly();
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    public void showAd(ViewGroup container) {
        if (!isReady() && listener != null) {
            listener.onSplashAdFailToPresent(WindMillError.ERROR_AD_NOT_READY,
                    request == null ? null : request.getPlacementId());
        }
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
