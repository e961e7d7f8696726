// Stand-in for the torvalia ad SDK (not served by any registry): only the members this app calls.
// No ads are served here: dispatching finds no ad source and reports no fill through onError.
package com.torvalia.adsdk.lib.provider.listener;

import com.torvalia.adsdk.lib.interf.PtgRewardVideoAd;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.provider.PtgAdNative;

public class RewardVideoAdListenerOnMainWrapper extends BaseListenerOnMainWrapper implements PtgAdNative.RewardVideoAdListener {
    private final PtgAdNative.RewardVideoAdListener listener;

    public RewardVideoAdListenerOnMainWrapper(PtgAdNative.RewardVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(final AdError adError) {
        if (listener == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                listener.onError(adError);
            }
        });
    }

    @Override
    public void onRewardVideoAdLoad(final PtgRewardVideoAd ad) {
        if (listener == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoAdLoad(ad);
            }
        });
    }
}
