// Stand-in for the bravalia ad SDK (not served by any registry): only the members this app calls.
// No ads are served here: every load ends in onAdFailed (no fill) on the main thread.
// Common part of the ad types: id, listener, bid notices, release. loadAd reports no fill.
package com.bravalia.ad.ad.impl;

import android.app.Activity;
import android.content.Context;

import com.bravalia.ad.AdSdk;
import com.bravalia.ad.exception.AdError;

public abstract class BaseAd<L> {
    private final Activity activity;
    protected String adId;
    protected L adListener;
    private boolean released;

    protected BaseAd(Activity activity) {
        this.activity = activity;
    }

    public Context getContext() {
        return activity;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(L adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        AdSdk.postMain(new Runnable() {
            @Override
            public void run() {
                if (!released && adListener != null) {
                    onFailed(AdError.noFill());
                }
            }
        });
    }

    protected abstract void onFailed(AdError error);

    public int getBidPrice() {
        return 0;
    }

    public void sendWinNotice(int price) {
    }

    public void sendLossNotice(int price) {
    }

    public void release() {
        released = true;
        adListener = null;
    }

    public boolean isReleased() {
        return released;
    }
}
