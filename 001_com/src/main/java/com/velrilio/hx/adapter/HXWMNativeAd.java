package com.velrilio.hx.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One HX native ad behind HXWMNativeAdapter, express or self-rendered. It loads, holds the loaded
 * ad data and passes bidding results on; load results go to the AdListener.
 * The HX SDK here has no native ad API, so a load ends in no fill.
 */
public abstract class HXWMNativeAd {

    public interface AdListener {
        void onNativeAdLoadSuccess(List<WMNativeAdData> adDataList, Object extra);

        void onNativeAdFailToLoad(WMAdapterError error);
    }

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    protected final WMCustomNativeAdapter adAdapter;
    protected AdListener adListener;
    protected final List<WMNativeAdData> nativeAdDataList = new ArrayList<>();
    private boolean destroyed;

    protected HXWMNativeAd(WMCustomNativeAdapter adapter, AdListener adListener) {
        this.adAdapter = adapter;
        this.adListener = adListener;
    }

    public void loadAd(Context context, String placementId, Map<String, Object> serverExtra,
                       Map<String, Object> localExtra) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && adListener != null) {
                    adListener.onNativeAdFailToLoad(new WMAdapterError(
                            WindMillError.ERROR_AD_LOAD_FAIL_NO_FILL.getErrorCode(),
                            WindMillError.ERROR_AD_LOAD_FAIL_NO_FILL.getMessage()));
                }
            }
        });
    }

    public List<WMNativeAdData> getNativeAdDataList() {
        return nativeAdDataList;
    }

    public boolean isReady() {
        return !destroyed && !nativeAdDataList.isEmpty();
    }

    public void destroy() {
        destroyed = true;
        for (WMNativeAdData adData : nativeAdDataList) {
            adData.destroy();
        }
        nativeAdDataList.clear();
        adListener = null;
    }

    /** Tells the network it won the bidding at winPrice. */
    public void win(int winPrice) {
    }

    /** Tells the network it lost the bidding to winPrice. */
    public void loss(int winPrice, String lossReason, String winBidder) {
    }
}
