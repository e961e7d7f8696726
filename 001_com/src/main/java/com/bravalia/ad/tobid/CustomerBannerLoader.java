/*
 * Loads a banner into a container the adapter owns and hands that container to the mediation
 * framework. loadAd builds a full-width RelativeLayout, passes it to BannerAd and starts the load.
 * The listener reports the bid price under client bidding, then load success, and forwards click,
 * close and expose events. getBannerView returns the container, and notifyBiddingResult forwards
 * auction results to the loaded banner.
 */
package com.bravalia.ad.tobid;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bravalia.ad.ad.bean.AdInfo;
import com.bravalia.ad.ad.impl.BannerAd;
import com.bravalia.ad.ad.listener.BannerAdListener;
import com.bravalia.ad.exception.AdError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomBannerAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.Map;

public class CustomerBannerLoader extends WMCustomBannerAdapter {

    /**
     * Created on each loadAd and filled by BannerAd. It stays null until the first load.
     */
    private ViewGroup mBannerView;
    BannerAd mBannerAd;
    private BannerAdListener listener = new BannerAdListener() {
        @Override
        public void onAdReceive(AdInfo adInfo) {
            try {
                int bidPrice = mBannerAd.getBidPrice();
                if (isClientBidding()) {
                    // A negative price is clamped to zero before reporting, for example -1 becomes
                    // "0". Load success follows in either bidding mode.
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
            callBannerAdClick();
        }

        @Override
        public void onAdClose(AdInfo adInfo) {
            callBannerAdClosed();
        }

        @Override
        public void onAdExpose(AdInfo adInfo) {
            callBannerAdShow();
        }
    };

    final Boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public void destroyAd() {
        if (mBannerAd != null)
            mBannerAd.release();
    }

    @Override
    public View getBannerView() {
        // Returns the container as soon as loadAd has built it, whether or not an ad has filled it
        // yet.
        return mBannerView;
    }

    @Override
    public boolean isReady() {
        // Ready only between a load and a release by destroyAd.
        return mBannerAd != null && !mBannerAd.isReleased();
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
                mBannerView = new RelativeLayout(activity);

                // The container spans the parent's width and wraps its content's height.
                mBannerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                mBannerAd = new BannerAd(activity, mBannerView, false);
                mBannerAd.setAdId(placementId);
                mBannerAd.setAdListener(listener);
                mBannerAd.loadAd();
            } else {
                callLoadFail(new WMAdapterError(-1, "代码位ID不合法"));
            }

        } catch (Throwable e) {
            // Any setup exception produces the same -1 message used for a blank placementId.
            callLoadFail(new WMAdapterError(-1, "代码位ID不合法"));
        }
    }

    /**
     * C2S bid result
     */
    @Override
    public void notifyBiddingResult(boolean win, String price) {
        // A win reports the banner's own bid. A loss reports the given price parsed as an int; one
        // that does not parse is swallowed and sends nothing.
        super.notifyBiddingResult(win, price);
        try {
            if (mBannerAd != null) {
                int bidPrice = mBannerAd.getBidPrice();
                if (win) {
                    mBannerAd.sendWinNotice(bidPrice);
                } else {
                    mBannerAd.sendLossNotice(Integer.parseInt(price));
                }
            }
        } catch (Throwable e) {
        }
    }
}
