// Stand-in for the velrilio ad mediation SDK (WindMill-style; not served by any registry): only the
// members this app calls. No ads are served here: loads end in the SDK error callback (no fill).
// Common part of the network ad adapters: bidding type, channel, and the load callbacks the
// adapter reports to the mediation (recorded here).
package com.velrilio.sdk.custom;

import android.util.Log;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.models.BidPrice;

import java.util.Map;

public abstract class WMCustomAdapter {
    /** 0: waterfall, 1: client bidding. */
    private int biddingType = 0;
    private int channelId = 0;
    private AdInfo adInfo = new AdInfo();
    private boolean loaded;
    private BidPrice bidPrice;
    private WMAdapterError lastError;

    public int getBiddingType() {
        return biddingType;
    }

    public void setBiddingType(int biddingType) {
        this.biddingType = biddingType;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public AdInfo getAdInFo() {
        return adInfo;
    }

    public abstract boolean isReady();

    public abstract void destroyAd();

    public void notifyBiddingResult(boolean isWin, String price) {
    }

    public void notifyBiddingResult(boolean isWin, String price, Map<String, Object> extra) {
        notifyBiddingResult(isWin, price);
    }

    public void callLoadSuccess() {
        loaded = true;
    }

    public void callLoadBiddingSuccess(BidPrice bidPrice) {
        this.bidPrice = bidPrice;
    }

    public void callLoadFail(WMAdapterError error) {
        loaded = false;
        lastError = error;
        Log.i("WMCustomAdapter", getClass().getSimpleName() + " load failed: " + error);
    }

    protected void recordError(WMAdapterError error) {
        lastError = error;
        Log.i("WMCustomAdapter", getClass().getSimpleName() + " error: " + error);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public BidPrice getBidPrice() {
        return bidPrice;
    }

    public WMAdapterError getLastError() {
        return lastError;
    }
}
