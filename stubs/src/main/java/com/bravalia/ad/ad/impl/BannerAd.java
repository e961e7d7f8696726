// Stand-in for the bravalia ad SDK (not served by any registry): only the members this app calls.
// No ads are served here: every load ends in onAdFailed (no fill) on the main thread.
package com.bravalia.ad.ad.impl;

import android.app.Activity;
import android.view.ViewGroup;

import com.bravalia.ad.ad.listener.BannerAdListener;
import com.bravalia.ad.exception.AdError;

public class BannerAd extends BaseAd<BannerAdListener> {
    private final ViewGroup container;
    private final boolean autoShow;

    public BannerAd(Activity activity, ViewGroup container, boolean autoShow) {
        super(activity);
        this.container = container;
        this.autoShow = autoShow;
    }

    @Override
    protected void onFailed(AdError error) {
        adListener.onAdFailed(error);
    }
}
