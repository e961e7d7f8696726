// Stand-in for the bravalia ad SDK (not served by any registry): only the members this app calls.
// No ads are served here: every load ends in onAdFailed (no fill) on the main thread.
package com.bravalia.ad.ad.impl;

import android.app.Activity;

import com.bravalia.ad.ad.listener.UnifiedADListener;
import com.bravalia.ad.exception.AdError;

public class UnifiedAD extends BaseAd<UnifiedADListener> {
    private final boolean autoShow;

    public UnifiedAD(Activity activity, boolean autoShow) {
        super(activity);
        this.autoShow = autoShow;
    }

    @Override
    protected void onFailed(AdError error) {
        adListener.onAdFailed(error);
    }
}
