package com.bravalia.ad.tobid;

import android.content.Context;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.List;

/**
 * One native ad of the bravalia network behind a ToBid native adapter: it loads, holds the loaded
 * ad data and passes bidding results on. Load results go to the AdListener.
 */
public abstract class CustomerNativeAd {

    /**
     * Told the result of a load; extra is the network's bid price.
     */
    public interface AdListener {
        void onNativeAdLoadSuccess(List<WMNativeAdData> adDataList, Object extra);

        void onNativeAdFailToLoad(WMAdapterError error);
    }

    public abstract void loadAd(Context context, String adId);

    public abstract List getNativeAdDataList();

    public abstract boolean isReady();

    public abstract void destroy();

    public abstract void notifyBiddingResult(boolean isWin, String price);
}
