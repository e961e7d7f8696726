/*
 * Wraps a template-style native ad loader for a custom mediation adapter. loadAd builds a NativeAd
 * on the given Activity and registers a TemplateNativeAdListener. That listener fills
 * nativeAdDataList and reports success or failure to adListener. The listener reads and writes the
 * package-visible fields here directly, so getNativeAdDataList stays empty until a load succeeds.
 * destroy and isReady both act on the NativeAd made by the latest loadAd.
 */
package com.bravalia.ad.tobid;

import android.app.Activity;
import android.content.Context;

import com.bravalia.ad.ad.impl.NativeAd;
import com.bravalia.ad.ad.listener.NativeAdListener;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;

import java.util.ArrayList;
import java.util.List;

public class TemplateNativeAd extends CustomerNativeAd {


    TemplateNativeAdData templateNativeAdData;
    NativeAd mNativeAd;
    /**
     * Holds at most one TemplateNativeAdData, because the listener clears the list before adding,
     * so a repeated load replaces the earlier entry instead of appending.
     */
    List nativeAdDataList = new ArrayList<>();
    private NativeAdListener listener = new TemplateNativeAdListener(this);
    WMCustomNativeAdapter adAdapter;
    AdListener adListener;

    public TemplateNativeAd(WMCustomNativeAdapter adapter, AdListener adListener) {
        this.adAdapter = adapter;
        this.adListener = adListener;
    }

    @Override
    public void destroy() {
        if (mNativeAd != null) {
            mNativeAd.release();
        }
    }

    @Override
    public List getNativeAdDataList() {
        return nativeAdDataList;
    }

    @Override
    public boolean isReady() {
        return mNativeAd != null && !mNativeAd.isReleased();
    }

    @Override
    public void loadAd(Context context, String adId) {
        try {
            // The context is cast to Activity, so a non-Activity context throws here and lands in
            // the catch, which reports a load failure with code -1.
            mNativeAd = new NativeAd((Activity) context, false);
            mNativeAd.setAdId(adId);
            mNativeAd.setAdListener(listener);
            mNativeAd.loadAd();
        } catch (Throwable e) {
            if (adListener != null) {
                adAdapter.callLoadFail(new WMAdapterError(-1, e.getMessage()));
            }
        }
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String price) {
        try {
            if (mNativeAd != null) {
                // On a win the ad's own bid price is sent back. On a loss the caller's price
                // string is parsed as an int, and a non-numeric value throws and is swallowed.
                int bidPrice = mNativeAd.getBidPrice();
                if (isWin) {
                    mNativeAd.sendWinNotice(bidPrice);
                } else {
                    mNativeAd.sendLossNotice(Integer.parseInt(price));
                }
            }
        } catch (Throwable e) {
        }
    }
}
