/*
 * Loads a splash ad into a private container and attaches it to the host's view group only at show
 * time. loadAd builds the container and SplashAd, sets immersive and no-show modes, and applies
 * optional skip settings from "custom_info". Load success and bid reporting happen on onAdReady
 * rather than onAdReceive. showAd adds the container to the given view group and then shows the
 * ad; skip, close, click and expose events map to the framework's splash callbacks.
 */
package com.bravalia.ad.tobid;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bravalia.ad.ad.bean.AdInfo;
import com.bravalia.ad.ad.impl.SplashAd;
import com.bravalia.ad.ad.listener.SplashAdListener;
import com.bravalia.ad.exception.AdError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomSplashAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public class CustomerSplashLoader extends WMCustomSplashAdapter {

    /**
     * Created on each loadAd and passed to SplashAd. showAd adds it to the host's view group.
     */
    private RelativeLayout relativeLayout;
    SplashAd splashAd = null;
    private SplashAdListener listener = new SplashAdListener() {

        // Nothing is reported on receive, so the framework hears of success only once the ad is
        // ready.
        @Override
        public void onAdReceive(AdInfo adInfo) {

        }

        @Override
        public void onAdReady(AdInfo adInfo) {

            super.onAdReady(adInfo);
            try {
                int bidPrice = splashAd.getBidPrice();

                if (isClientBidding()) {
                    // A negative price is clamped to zero, for example -2 becomes "0", before load
                    // success is reported.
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
            callSplashAdClick();
        }

        @Override
        public void onAdSkip(AdInfo adInfo) {
            callSplashAdSkipped();
        }

        // Countdown ticks are not forwarded.
        @Override
        public void onAdTick(long millisUntilFinished) {
        }

        @Override
        public void onAdClose(AdInfo adInfo) {

            callSplashAdClosed();
        }

        @Override
        public void onAdExpose(AdInfo adInfo) {
            callSplashAdShow();
        }

    };


    /**
     * Keys read from the "custom_info" JSON in serverMap.
     */
    public static final String SHOW_SKIP_VIEW_TOP = "showSkipViewTop";
    public static final String SKIP_TIME = "skipTime";

    private long getSkipTime(String skip_time) {
        // Falls back to 5000 when parsing fails. For example, "3000" gives 3000, while "" or "abc"
        // gives 5000.
        long skipTime = 5000;
        try {
            skipTime = Long.parseLong(skip_time);
        } catch (Throwable e) {
        }
        return skipTime;
    }


    final Boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public void destroyAd() {
        if (splashAd != null)
            splashAd.release();
    }

    @Override
    public boolean isReady() {
        // Ready only between a load and a release by destroyAd.
        return splashAd != null && !splashAd.isReleased();
    }

    @Override
    public void loadAd(Activity activity, ViewGroup viewGroup, Map localMap, Map serverMap) {

        try {
            if (serverMap != null) {
                String placementId = (String) serverMap.get("placementId");
                if (TextUtils.isEmpty(placementId)) {
                    callLoadFail(new WMAdapterError(-1, "代码位ID不合法"));
                    return;
                }
                relativeLayout = new RelativeLayout(activity);
                splashAd = new SplashAd(activity, relativeLayout, false);
                splashAd.setAdId(placementId);
                splashAd.setImmersive(true);
                // doNoShow is set before the load, so display waits for showAd.
                splashAd.doNoShow();
                splashAd.setAdListener(listener);

                String custom_info = (String) serverMap.get("custom_info");
                // Without "custom_info", no skip settings are applied. With it, setSkipTime is
                // always called, with 5000 if the key is missing. The skip view moves to the top
                // only when the value is exactly "1".
                if (!TextUtils.isEmpty(custom_info)) {
                    JSONObject customInfo = new JSONObject(custom_info);
                    String showSkipViewTop = customInfo.optString(SHOW_SKIP_VIEW_TOP);
                    String time_out = customInfo.optString(SKIP_TIME);
                    long skipTime = getSkipTime(time_out);
                    splashAd.setSkipTime(skipTime);

                    if (Objects.equals(showSkipViewTop, "1")) {
                        splashAd.setSkipViewToTop();
                    }
                }
                splashAd.loadAd();
            } else {
                callLoadFail(new WMAdapterError(-1, "代码位ID不合法"));
            }

        } catch (Throwable e) {
            // Any setup exception, including malformed "custom_info" JSON, is reported with the -1
            // placementId message.
            callLoadFail(new WMAdapterError(-1, "代码位ID不合法"));
        }
    }

    /**
     * C2S bid
     */
    @Override
    public void notifyBiddingResult(boolean win, String price) {

        // A win sends the ad's own bid. A loss parses the given price as an int, and a failure to
        // parse is swallowed.
        super.notifyBiddingResult(win, price);
        try {
            if (splashAd != null) {
                int bidPrice = splashAd.getBidPrice();
                if (win) {
                    splashAd.sendWinNotice(bidPrice);
                } else {
                    splashAd.sendLossNotice(Integer.parseInt(price));
                }
            }
        } catch (Throwable e) {
        }

    }

    @Override
    public void showAd(Activity activity, ViewGroup viewGroup, Map map) {
        try {
            if (isReady()) {
                // The container must be attached before showAd. Any exception is reported through
                // callSplashAdShowError with code -1.
                viewGroup.addView(relativeLayout);
                splashAd.showAd();
            }
        } catch (Throwable e) {

            callSplashAdShowError(new WMAdapterError(-1, e.getMessage()));
        }
    }
}
