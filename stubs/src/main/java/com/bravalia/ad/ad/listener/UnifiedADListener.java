// Stand-in for the bravalia ad SDK (not served by any registry): only the members this app calls.
// No ads are served here: every load ends in onAdFailed (no fill) on the main thread.
package com.bravalia.ad.ad.listener;

import com.bravalia.ad.ad.bean.UnifiedAdInfo;
import com.bravalia.ad.exception.AdError;

public abstract class UnifiedADListener {
    public void onADLoaded(UnifiedAdInfo unifiedAdInfo) {
    }

    public void onAdFailed(AdError adError) {
    }

    public void onAdClick(UnifiedAdInfo unifiedAdInfo, String reserved) {
    }

    public void onAdExpose(UnifiedAdInfo unifiedAdInfo) {
    }

    public void onAdClose(UnifiedAdInfo unifiedAdInfo) {
    }
}
