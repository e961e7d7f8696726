// Stand-in for the HX ad SDK (not served by any registry): only the members this app calls.
// No ads are served here: every load ends in onAdLoadFailed (no fill) on the main thread.
package com.hxad.sdk.ad.icon;

import android.content.Context;
import android.view.ViewGroup;

import com.hxad.sdk.HXSDK;
import com.hxad.sdk.ad.icon.inner.HXIconListener;
import com.hxad.sdk.config.HXRequestConfig;
import com.hxad.sdk.model.HXErrorInfo;

import java.util.Map;

public class HXIconAd {
    private final HXRequestConfig config;
    private HXIconListener listener;
    private boolean loaded;
    private boolean destroyed;

    public HXIconAd(Context context, HXRequestConfig config, HXIconListener listener) {
        this.config = config;
        this.listener = listener;
    }

    public void loadAd() {
        HXSDK.postMain(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onAdLoadFailed(HXErrorInfo.noFill());
                }
            }
        });
    }

    public boolean isValid() {
        return loaded && !destroyed;
    }

    public void showAd(ViewGroup container) {
        if (!isValid() && listener != null) {
            listener.onAdExposeFailed(new HXErrorInfo("40005", "ad is not valid"));
        }
    }

    public int getEcpm() {
        return 0;
    }

    public void sendWinNotice(Map<String, Object> map) {
    }

    public void sendLossNotice(Map<String, Object> map) {
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
