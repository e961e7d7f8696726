/*
 * Adapts a rewarded video to the mediation framework by loading it without display and showing it
 * later. loadAd creates RewardVideoAd, calls doNoShow, attaches the listener and loads. The
 * listener reports the bid price under client bidding, then load success. It maps click, close,
 * expose and reward events to the framework's video callbacks. showAd plays the ad only while
 * isReady holds, and notifyBiddingResult sends win or loss notices.
 */
package com.bravalia.ad.tobid;

import android.app.Activity;
import android.text.TextUtils;

import com.bravalia.ad.ad.bean.AdInfo;
import com.bravalia.ad.ad.impl.RewardVideoAd;
import com.bravalia.ad.ad.listener.RewardVideoAdListener;
import com.bravalia.ad.exception.AdError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomRewardAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

public class CustomerRewardVideoLoader extends WMCustomRewardAdapter {
    private static final String TAG = "CustomerRewardVideoLoad.........";
    /**
     * Set by loadAd and shared by the listener, the bidding notice, isReady, showAd and destroyAd.
     */
    RewardVideoAd rewardVideoAd;

    private RewardVideoAdListener listener = new RewardVideoAdListener() {
        @Override
        public void onAdReceive(AdInfo adInfo) {
            try {
                int bidPrice = rewardVideoAd.getBidPrice();
                if (isClientBidding()) {
                    // A negative price is clamped to zero, for example -3 becomes "0", and the bid
                    // is reported before load success.
                    if (bidPrice < 0) {
                        bidPrice = 0;
                    }
                    callLoadBiddingSuccess(new BidPrice("" + bidPrice));
                }
                callLoadSuccess();
            } catch (Throwable e) {
                callLoadFail(new WMAdapterError(-1, e.getMessage()));
            }

        }

        @Override
        public void onAdFailed(AdError adError) {
            callLoadFail(new WMAdapterError(adError.errorCode(), adError.errorMsg()));
        }

        @Override
        public void onAdClick(AdInfo adInfo) {
            callVideoAdClick();
        }

        @Override
        public void onAdClose(AdInfo adInfo) {
            callVideoAdClosed();
        }

        @Override
        public void onAdExpose(AdInfo adInfo) {
            callVideoAdShow();
        }

        @Override
        public void onAdReward() {
            super.onAdReward();
            callVideoAdReward(true);
        }
    };

    final Boolean isClientBidding() {
        // A bidding type of 1 turns on bid reporting at load time.
        return getBiddingType() == 1;
    }


    @Override
    public void destroyAd() {
        if (rewardVideoAd != null)
            rewardVideoAd.release();
    }


    @Override
    public boolean isReady() {

        // False before any load and after destroyAd releases the ad.
        return rewardVideoAd != null && !rewardVideoAd.isReleased();
    }

    @Override
    public void loadAd(Activity activity, Map localMap, Map serverMap) {
        try {
            if (serverMap != null) {
                String placementId = (String) serverMap.get("placementId");
                if (TextUtils.isEmpty(placementId)) {
                    callLoadFail(new WMAdapterError(-1, "代码位ID不合法"));
                    return;
                }
                rewardVideoAd = new RewardVideoAd(activity);
                // doNoShow is called before loadAd so that the load does not display the video;
                // display waits for showAd.
                rewardVideoAd.doNoShow();

                rewardVideoAd.setAdId(placementId);
                rewardVideoAd.setAdListener(listener);
                rewardVideoAd.loadAd();
            } else {
                callLoadFail(new WMAdapterError(-1, "代码位ID不合法"));
            }

        } catch (Throwable e) {
            // Setup exceptions are reported with the same -1 message as a blank placementId.
            callLoadFail(new WMAdapterError(-1, "代码位ID不合法"));
        }
    }


    /**
     * C2S bid result
     */
    @Override
    public void notifyBiddingResult(boolean win, String price) {
        // On a win the ad's own bid price goes out. On a loss the price string is parsed as an
        // int, and a parse failure is swallowed.
        super.notifyBiddingResult(win, price);
        try {
            if (rewardVideoAd != null) {
                int bidPrice = rewardVideoAd.getBidPrice();
                if (win) {
                    rewardVideoAd.sendWinNotice(bidPrice);
                } else {
                    rewardVideoAd.sendLossNotice(Integer.parseInt(price));
                }
            }
        } catch (Throwable e) {
        }

    }


    @Override
    public void showAd(Activity activity, HashMap hashMap, Map map) {
        try {
            // If the ad is not ready, or showing throws, the method returns without any callback.
            if (isReady()) {
                rewardVideoAd.showAd();
            }
        } catch (Throwable e) {
        }
    }
}
