// Stand-in for the bravalia ad SDK (not served by any registry): only the members this app calls.
// No ads are served here: every load ends in onAdFailed (no fill) on the main thread.
package com.bravalia.ad.ad.impl;

import android.app.Activity;

import com.bravalia.ad.ad.listener.RewardVideoAdListener;
import com.bravalia.ad.exception.AdError;

public class RewardVideoAd extends BaseAd<RewardVideoAdListener> {
    private boolean showOnLoad = true;

    public RewardVideoAd(Activity activity) {
        super(activity);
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
