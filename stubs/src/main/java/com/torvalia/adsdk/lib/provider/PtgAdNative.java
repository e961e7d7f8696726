// Stand-in for the torvalia ad SDK (not served by any registry): only the members this app calls.
// No ads are served here: dispatching finds no ad source and reports no fill through onError.
package com.torvalia.adsdk.lib.provider;

import com.torvalia.adsdk.lib.interf.PtgInteractionAd;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.interf.PtgRewardVideoAd;
import com.torvalia.adsdk.lib.model.AdError;

public interface PtgAdNative {
    interface NativeExpressAdListener {
        void onError(AdError adError);

        void onNativeExpressAdLoad(PtgNativeExpressAd nativeAd);
    }

    interface RewardVideoAdListener {
        void onError(AdError adError);

        void onRewardVideoAdLoad(PtgRewardVideoAd rewardVideoAd);
    }

    interface InteractionExpressAdListener {
        void onError(AdError adError);

        void onInteractionAdLoad(PtgInteractionAd ad);
    }
}
