/*
 * Wraps a self-rendered native ad loader for a custom mediation adapter. loadAd builds a UnifiedAD
 * on the given Activity and registers a UnifiedNativeAdListener, which fills nativeAdDataList with
 * one UnifiedNativeAdData and reports success to adListener. The listener works on this object's
 * package-visible fields, and destroy and isReady both act on the UnifiedAD from the latest
 * loadAd.
 */
package com.bravalia.ad.tobid;

import android.app.Activity;
import android.content.Context;

import com.bravalia.ad.ad.impl.UnifiedAD;
import com.bravalia.ad.ad.listener.UnifiedADListener;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;

import java.util.ArrayList;
import java.util.List;

public class UnifiedNativeAd extends CustomerNativeAd {


    UnifiedNativeAdData unifiedNativeAdData;
    UnifiedAD unifiedAD;
    List nativeAdDataList = new ArrayList<>();
    private UnifiedADListener listener = new UnifiedNativeAdListener(this);
    WMCustomNativeAdapter adAdapter;
    AdListener adListener;

    public UnifiedNativeAd(WMCustomNativeAdapter adapter, AdListener adListener) {
        this.adAdapter = adapter;
        this.adListener = adListener;
    }

    @Override
    public void destroy() {
        if (unifiedAD != null) {
            unifiedAD.release();
        }
    }

    @Override
    public List getNativeAdDataList() {
        return nativeAdDataList;
    }

    @Override
    public boolean isReady() {
        return unifiedAD != null && !unifiedAD.isReleased();
    }

    @Override
    public void loadAd(Context context, String adId) {
        try {
            // A context that is not an Activity throws here and is reported as a load failure with
            // code -1.
            unifiedAD = new UnifiedAD((Activity) context, false);
            unifiedAD.setAdId(adId);
            unifiedAD.setAdListener(listener);
            unifiedAD.loadAd();
        } catch (Throwable e) {
            if (adListener != null) {
                adAdapter.callLoadFail(new WMAdapterError(-1, e.getMessage()));
            }
        }
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String price) {
        try {
            if (unifiedAD != null) {
                // On a win the ad's own bid price is echoed back. On a loss the caller's price
                // string is parsed, and a non-numeric value throws and is silently caught.
                int bidPrice = unifiedAD.getBidPrice();
                if (isWin) {
                    unifiedAD.sendWinNotice(bidPrice);
                } else {
                    unifiedAD.sendLossNotice(Integer.parseInt(price));
                }
            }
        } catch (Throwable e) {
        }
    }
}
