/*
 * Receives UnifiedAD callbacks for one UnifiedNativeAd. A load builds the UnifiedNativeAdData that
 * later click and expose events report through. Each event goes first to the data's interaction
 * listener, when both it and the owner's adapter are set, and then to the adapter's click or show
 * call.
 */
package com.bravalia.ad.tobid;

import com.bravalia.ad.ad.bean.UnifiedAdInfo;
import com.bravalia.ad.ad.listener.UnifiedADListener;
import com.velrilio.sdk.base.WMAdapterError;

class UnifiedNativeAdListener extends UnifiedADListener {

    final UnifiedNativeAd owner;

    UnifiedNativeAdListener(UnifiedNativeAd owner) {
        this.owner = owner;
    }

    @Override
    public void onADLoaded(UnifiedAdInfo unifiedAdInfo) {
        // A null ad info is ignored, so neither success nor failure reaches adListener.
        if (unifiedAdInfo != null) {
            try {
                owner.unifiedNativeAdData = new UnifiedNativeAdData(owner.adAdapter, owner.unifiedAD, unifiedAdInfo);
                owner.nativeAdDataList.clear();
                owner.nativeAdDataList.add(owner.unifiedNativeAdData);
                if (owner.adListener != null) {
                    // A throw while building the data or reporting success becomes a load failure
                    // with code -1.
                    owner.adListener.onNativeAdLoadSuccess(owner.nativeAdDataList, owner.unifiedAD.getBidPrice());
                }
            } catch (Throwable e) {
                if (owner.adListener != null) {
                    owner.adListener.onNativeAdFailToLoad(new WMAdapterError(-1, e.getMessage()));
                }
            }
        }
    }

    @Override
    public void onAdClick(UnifiedAdInfo unifiedAdInfo, String reserved) {
        try {
            if (owner.unifiedNativeAdData != null) {
                if (owner.unifiedNativeAdData != null && owner.unifiedNativeAdData.getNativeAdInteractionListener() != null && owner.adAdapter != null) {
                    owner.unifiedNativeAdData.getNativeAdInteractionListener().onADClicked(owner.adAdapter.getAdInFo());
                }
            }
            // Runs even when no data was built, so the adapter may receive null. A null adapter
            // throws here and the catch discards it.
            owner.adAdapter.callNativeAdClick(owner.unifiedNativeAdData);
        } catch (Throwable e) {
        }
    }

    @Override
    public void onAdExpose(UnifiedAdInfo unifiedAdInfo) {
        try {
            if (owner.unifiedNativeAdData != null) {
                if (owner.unifiedNativeAdData != null && owner.unifiedNativeAdData.getNativeAdInteractionListener() != null && owner.adAdapter != null) {
                    owner.unifiedNativeAdData.getNativeAdInteractionListener().onADExposed(owner.adAdapter.getAdInFo());
                }
            }
            owner.adAdapter.callNativeAdShow(owner.unifiedNativeAdData);
        } catch (Throwable e) {}
    }

    @Override
    public void onAdClose(UnifiedAdInfo unifiedAdInfo) {
    }
}
