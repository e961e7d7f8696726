// Stand-in for the bravalia ad SDK (not served by any registry): only the members this app calls.
// No ads are served here: every load ends in onAdFailed (no fill) on the main thread.
package com.bravalia.ad.ad.impl;

import android.app.Activity;
import android.view.ViewGroup;

import com.bravalia.ad.ad.listener.SplashAdListener;
import com.bravalia.ad.exception.AdError;

public class SplashAd extends BaseAd<SplashAdListener> {
    private final ViewGroup container;
    private final boolean autoShow;
    private boolean showOnLoad = true;
    private boolean immersive;
    private long skipTime = 5000;
    private boolean skipViewToTop;

    public SplashAd(Activity activity, ViewGroup container, boolean autoShow) {
        super(activity);
        this.container = container;
        this.autoShow = autoShow;
    }

    public void setImmersive(boolean immersive) {
        this.immersive = immersive;
    }

    public void setSkipTime(long skipTime) {
        this.skipTime = skipTime;
    }

    public void setSkipViewToTop() {
        this.skipViewToTop = true;
    }

    /** Load without showing; showAd() shows later. */
    public void doNoShow() {
        showOnLoad = false;
    }

    public void showAd() {
    }

    @Override
    protected void onFailed(AdError error) {
        adListener.onAdFailed(error);
    }
}
