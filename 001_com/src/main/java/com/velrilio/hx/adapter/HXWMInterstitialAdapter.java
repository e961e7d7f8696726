/*
 * Wraps one HXInterstitialAd behind the WindMill custom interstitial adapter. loadAd checks the
 * activity and placementId, builds a request with a timeout of 5000, and creates the ad with a
 * listener that turns HX callbacks into the adapter's call* notifications before starting the
 * load. The mHXInterstitialAd field is shared by every method: isReady and showAd check its
 * validity, notifyBiddingResult sends win or loss notices through it, and destroyAd releases and
 * clears it. Before a load, showAd reports a play error and notifyBiddingResult does nothing.
 */
package com.velrilio.hx.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.hxad.sdk.ad.interstitial.HXInterstitialAd;
import com.hxad.sdk.ad.interstitial.inner.HXInterstitialListener;
import com.hxad.sdk.config.HXRequestConfig;
import com.hxad.sdk.model.HXErrorInfo;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

public class HXWMInterstitialAdapter extends WMCustomInterstitialAdapter {

    private String TAG = "HXSDKAdapter";

    /**
     * Replaced on each load; destroyAd destroys it and sets it back to null.
     */
    private HXInterstitialAd mHXInterstitialAd = null;

    @Override
    public void destroyAd() {
        if (mHXInterstitialAd != null) {
            mHXInterstitialAd.destroy();
        }
        // Cleared so that afterwards isReady returns false and showAd reports "interstitialAd is
        // null".
        mHXInterstitialAd = null;
    }

    @Override
    public boolean isReady() {
        if (mHXInterstitialAd != null) {
            return mHXInterstitialAd.isValid();
        }
        return false;
    }

    @Override
    public void loadAd(Activity activity, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        if (activity != null) {
            // A missing key and an empty value both fail with the same "placementId is null"
            // message.
            if (localExtra.containsKey("placementId")) {
                final String placementId = (String) localExtra.get("placementId");
                if (!TextUtils.isEmpty(placementId)) {
                    loadAd(activity, serverExtra, placementId);
                } else {
                    callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "placementId is null"));
                }
            } else {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "placementId is null"));
            }
        } else {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "activity is null"));
        }
    }

    private void loadAd(Context context, Map<String, Object> serverExtra, String placementId) {
        HXRequestConfig.Builder builder = new HXRequestConfig.Builder();
        builder.setSpaceId(placementId);
        builder.setTimeout(5000);
        HXRequestConfig requestConfig = builder.build();

        // The listener reads mHXInterstitialAd. The field is assigned when the constructor
        // returns, which is before loadAd runs below, so callbacks from that load see it set.
        mHXInterstitialAd = new HXInterstitialAd(context, requestConfig, new HXInterstitialListener() {
            @Override
            public void onAdLoadSucceed() {
                Log.e(TAG, TAG + " loadInterstitialAd onAdLoadSucceed ecpm:" + mHXInterstitialAd.getEcpm());

                // In bidding mode the price is reported before callLoadSuccess, converted from int
                // to text; for example, ecpm 350 becomes BidPrice("350").
                if (getBiddingType() == 1) { // bidding广告
                    int ecpm = mHXInterstitialAd.getEcpm();
                    callLoadBiddingSuccess(new BidPrice(String.valueOf(ecpm)));
                }
                callLoadSuccess();
            }

            @Override
            public void onAdLoadFailed(HXErrorInfo errorInfo) {
                if (errorInfo != null) {
                    // 广告加载失败
                    Log.e(TAG, TAG + " loadInterstitialAd onAdLoadFailed info:" + errorInfo.toString());
                }
                // Stays -1 when errorInfo is null or its code is not numeric; for example, code
                // "E01" gives -1 while the message is still passed on.
                int errorCode = -1;
                String errorMessage = null;
                if (errorInfo != null) {
                    try {
                        errorCode = Integer.parseInt(errorInfo.getCode());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    errorMessage = errorInfo.getMessage();
                }

                callLoadFail(new WMAdapterError(errorCode, errorMessage));
            }

            @Override
            public void onAdExposed() {
                // 广告展示
                Log.e(TAG, TAG + " onAdExposed");
                // An exposure is reported as the ad being shown.
                callVideoAdShow();
            }

            @Override
            public void onAdClosed() {
                Log.e(TAG, TAG + " loadInterstitialAd onAdClosed");
                callVideoAdClosed();
            }

            @Override
            public void onAdClicked() {
                Log.e(TAG, TAG + " loadInterstitialAd onAdClicked");
                callVideoAdClick();
            }

            @Override
            public void onAdExposeFailed(HXErrorInfo errorInfo) {
                if (errorInfo != null) {
                    // 广告展示失败
                    Log.e(TAG, TAG + " loadInterstitialAd onAdExposeFailed info:" + errorInfo.toString());
                }

                int errorCode = -1;
                String errorMessage = null;
                if (errorInfo != null) {
                    try {
                        errorCode = Integer.parseInt(errorInfo.getCode());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    errorMessage = errorInfo.getMessage();
                }

                // A failed exposure is reported as a play error, with the same code parsing as a
                // load failure.
                callVideoAdPlayError(new WMAdapterError(errorCode, errorMessage));
            }
        });
        mHXInterstitialAd.loadAd();
    }

    @Override
    public void notifyBiddingResult(boolean isBiddingWin, String winECpm, Map<String, Object> extra) {
        if (mHXInterstitialAd == null) {
            return;
        }
        if (isBiddingWin) {
            mHXInterstitialAd.sendWinNotice(null);
        } else {
            Map<String, Object> map = new HashMap<>();
            // lossReason is always 0. winPrice is added only when winECpm parses to a positive
            // int: "120" adds winPrice 120, while "0" or "abc" leaves only lossReason. The loss
            // notice is sent in every case.
            map.put("lossReason", 0);
            try {
                int winPrice = Integer.parseInt(winECpm);
                if (winPrice > 0) {
                    map.put("winPrice", winPrice);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mHXInterstitialAd.sendLossNotice(map);
        }
    }

    @Override
    public void showAd(final Activity activity, final HashMap<String, String> localExtra, final Map<String, Object> serverExtra) {
        // Every failure path reports ERROR_AD_ADAPTER_PLAY through callVideoAdPlayError. This
        // includes an exception thrown by showAd, which is reported with its message.
        try {
            if (mHXInterstitialAd == null) {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "interstitialAd is null"));
                return;
            }

            if (mHXInterstitialAd.isValid()) {
                mHXInterstitialAd.showAd(activity);
            } else {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "interstitialAd is not valid"));
            }
        } catch (Exception e) {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
            e.printStackTrace();
        }
    }

}
