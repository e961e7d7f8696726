// Stand-in for the bravalia ad SDK (not served by any registry): only the members this app calls.
// No ads are served here: every load ends in onAdFailed (no fill) on the main thread.
package com.bravalia.ad.ad.listener;

import com.bravalia.ad.ad.bean.AdInfo;
import com.bravalia.ad.exception.AdError;

public abstract class BannerAdListener {
    public void onAdReceive(AdInfo adInfo) {
    }

    public void onAdFailed(AdError adError) {
    }

    public void onAdClick(AdInfo adInfo) {
    }

    public void onAdClose(AdInfo adInfo) {
    }

    public void onAdExpose(AdInfo adInfo) {
    }
}
