/*
 * Serves an interstitial by loading a native ad and showing it full-screen through AdUtil. loadAd
 * creates mNativeAd and attaches the shared listener. onAdReceive keeps the first ad, reports a
 * bid price if client bidding is on, then reports load success. showAd later renders that ad and
 * reuses the same listener, so show, click and close events map onto the framework's video
 * callbacks. notifyBiddingResult forwards win or loss notices to the loaded ad.
 */
package com.bravalia.ad.tobid;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.bravalia.ad.ad.bean.NativeAdInfo;
import com.bravalia.ad.ad.impl.NativeAd;
import com.bravalia.ad.ad.listener.NativeAdListener;
import com.bravalia.ad.ad.utils.AdUtil;
import com.bravalia.ad.exception.AdError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomInterstitialLoader extends WMCustomInterstitialAdapter {
    /**
     * Both fields start null. loadAd sets mNativeAd; mNativeAdInfo is set only when a load
     * delivers ads, and showAd does nothing until then.
     */
    NativeAd mNativeAd;
    NativeAdInfo mNativeAdInfo;

    private NativeAdListener listener = new NativeAdListener() {
        @Override
        public void onAdReceive(List<NativeAdInfo> list) {

            try {
                // An empty list throws here, and the catch reports a load failure carrying the
                // exception message.
                mNativeAdInfo = list.get(0);

                int bidPrice = mNativeAd.getBidPrice();
                if (isClientBidding()) {
                    // A negative price is sent as zero, for example -5 becomes "0". The bid is
                    // reported before callLoadSuccess.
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
        public void onRenderFailed(NativeAdInfo nativeAdInfo, AdError adError) {
            callVideoAdPlayError(new WMAdapterError(adError.errorCode(), adError.errorMsg()));
        }

        @Override
        public void onAdFailed(AdError adError) {
            callLoadFail(new WMAdapterError(adError.errorCode(), adError.errorMsg()));
        }

        @Override
        public void onAdClick(NativeAdInfo nativeAdInfo) {
            callVideoAdClick();
        }

        @Override
        public void onAdClose(NativeAdInfo nativeAdInfo) {
            callVideoAdClosed();
        }

        @Override
        public void onAdExpose(NativeAdInfo nativeAdInfo) {
            callVideoAdShow();
        }

        @Override
        public void onAdClick(NativeAdInfo nativeAdInfo, String reserved) {
            callVideoAdClick();
        }
    };

    /**
     * A bidding type of 1 is treated as client bidding, which turns on bid reporting in
     * onAdReceive.
     */
    final Boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public void destroyAd() {
        if (mNativeAd != null)
            mNativeAd.release();
    }

    @Override
    public boolean isReady() {
        // Ready means a load has created the ad and destroyAd has not released it.
        return mNativeAd != null && !mNativeAd.isReleased();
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
                RelativeLayout relativeLayout = new RelativeLayout(activity);
                mNativeAd = new NativeAd(activity, false);
                mNativeAd.setAdId(placementId);
                mNativeAd.setAdListener(listener);
                mNativeAd.loadAd();
            } else {
                callLoadFail(new WMAdapterError(-1, "代码位ID不合法"));
            }

        } catch (Throwable e) {
            // Any exception during setup is reported with the same code -1 message as a missing
            // placementId.
            callLoadFail(new WMAdapterError(-1, "代码位ID不合法"));
        }
    }

    /**
     * C2S bid result
     */
    @Override
    public void notifyBiddingResult(boolean win, String price) {
        // On a win, the ad's own bid price is sent; on a loss, the received price is parsed as an
        // int. A price such as "12.5" throws, is swallowed, and no notice is sent.
        super.notifyBiddingResult(win, price);
        try {
            if (mNativeAd != null) {
                int bidPrice = mNativeAd.getBidPrice();
                if (win) {
                    mNativeAd.sendWinNotice(bidPrice);
                } else {
                    mNativeAd.sendLossNotice(Integer.parseInt(price));
                }
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void showAd(Activity activity, HashMap hashMap, Map map) {
        try {
            if (mNativeAdInfo != null) {
                // The bottom close-view flag is set on AdUtil before each show.
                AdUtil.setIsViewBottomCloseView(true);
                AdUtil.showNativeAdConvenient(activity, mNativeAdInfo, true, listener);
            }
        } catch (Throwable e) {
            // Show failures use code -2, which keeps them apart from load failures at -1.
            callVideoAdPlayError(new WMAdapterError(-2, e.getMessage()));
        }
    }

}
