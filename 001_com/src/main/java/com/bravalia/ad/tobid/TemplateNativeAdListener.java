/*
 * Receives the NativeAd callbacks for one TemplateNativeAd and forwards them to the mediation
 * side. On receive it wraps the first ad info in a TemplateNativeAdData stored on the owner. Later
 * click, expose, render-failure and close events report through that object's interaction listener
 * or dislike callback and through the owner's adapter. The receive, click, expose, render-failure
 * and close handlers catch every exception, so none reaches the NativeAd caller.
 */
package com.bravalia.ad.tobid;

import com.bravalia.ad.ad.bean.NativeAdInfo;
import com.bravalia.ad.ad.listener.NativeAdListener;
import com.bravalia.ad.exception.AdError;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;

import java.util.List;

class TemplateNativeAdListener extends NativeAdListener {

    final TemplateNativeAd owner;

    TemplateNativeAdListener(TemplateNativeAd owner) {
        this.owner = owner;
    }

    @Override
    public void onAdFailed(AdError adError) {
        if (owner.adListener != null) {
            owner.adListener.onNativeAdFailToLoad(new WMAdapterError(adError.errorCode(), adError.errorMsg()));
        }
    }

    @Override
    public void onAdReceive(List list) {
        try {
            // Only the first entry is used. An empty list throws IndexOutOfBoundsException, which
            // the catch reports as a load failure with code -1, while a null first entry reports
            // nothing at all.
            NativeAdInfo nativeAdInfo = (NativeAdInfo) list.get(0);
            if (nativeAdInfo != null) {
                owner.templateNativeAdData = new TemplateNativeAdData(owner.adAdapter, owner.mNativeAd, nativeAdInfo);
                owner.nativeAdDataList.clear();
                owner.nativeAdDataList.add(owner.templateNativeAdData);
                if (owner.adListener != null) {
                    // The bid price sent with success comes from the NativeAd the owner created in
                    // loadAd.
                    owner.adListener.onNativeAdLoadSuccess(owner.nativeAdDataList, owner.mNativeAd.getBidPrice());
                }
            }
        } catch (Throwable e) {
            if (owner.adListener != null) {
                owner.adListener.onNativeAdFailToLoad(new WMAdapterError(-1, e.getMessage()));
            }
        }
    }

    @Override
    public void onAdClick(NativeAdInfo nativeAdInfo) {
        try {
            if (owner.templateNativeAdData != null) {
                if (owner.templateNativeAdData.getNativeAdInteractionListener() != null && owner.adAdapter != null) {
                    owner.templateNativeAdData.getNativeAdInteractionListener().onADClicked(owner.adAdapter.getAdInFo());
                }
            }
            // The adapter is told of the click even when no ad data exists yet, in which case it
            // receives null. A null adapter throws here and the catch discards it.
            owner.adAdapter.callNativeAdClick(owner.templateNativeAdData);
        } catch (Throwable e) {
        }
    }

    @Override
    public void onAdExpose(NativeAdInfo nativeAdInfo) {
        try {
            if (owner.templateNativeAdData != null) {
                if (owner.templateNativeAdData.getNativeAdInteractionListener() != null && owner.adAdapter != null) {
                    owner.templateNativeAdData.getNativeAdInteractionListener().onADExposed(owner.adAdapter.getAdInFo());
                }
            }
            owner.adAdapter.callNativeAdShow(owner.templateNativeAdData);
        } catch (Throwable e) {
        }
    }

    @Override
    public void onRenderFailed(NativeAdInfo nativeAdInfo, AdError adError) {
        try {
            if (owner.templateNativeAdData != null) {
                if (owner.templateNativeAdData.getNativeAdInteractionListener() != null && owner.adAdapter != null) {
                    owner.templateNativeAdData.getNativeAdInteractionListener().onADError(owner.adAdapter.getAdInFo(), WindMillError.ERROR_AD_ADAPTER_PLAY);
                }
            }
            if (owner.adAdapter != null) {
                // The adapter gets the network's own error code and message, while the interaction
                // listener above gets the fixed ERROR_AD_ADAPTER_PLAY.
                owner.adAdapter.callNativeAdShowError(owner.templateNativeAdData, new WMAdapterError(adError.errorCode(), adError.errorMsg()));
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void onAdClose(NativeAdInfo nativeAdInfo) {
        try {
            if (owner.templateNativeAdData != null) {
                if (owner.templateNativeAdData.getDislikeInteractionCallback() != null && owner.adAdapter != null) {
                    // A close is reported as a dislike choice at position 0 with an empty reason,
                    // and only when the adapter is also set.
                    owner.templateNativeAdData.getDislikeInteractionCallback().onSelected(0, "", false);
                }
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void onAdClick(NativeAdInfo nativeAdInfo, String str) {

    }
}
