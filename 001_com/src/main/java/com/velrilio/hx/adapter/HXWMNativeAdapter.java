/*
 * Native adapter that chooses between an HXWMNativeExpressAd and an HXWMNativeUnifiedAd using the
 * "isExpressAd" flag in localExtra's custom_info. It delegates loading, readiness, the data list,
 * bidding results and destroy to the chosen HXWMNativeAd. It also acts as that ad's listener,
 * turning load results into callLoadBiddingSuccess and callLoadSuccess, or callLoadFail.
 */
package com.velrilio.hx.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HXWMNativeAdapter extends WMCustomNativeAdapter implements HXWMNativeAd.AdListener {

    private HXWMNativeAd mHXWMNativeAd = null;

    @Override
    public void loadAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        if (context == null) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "context is null"));
            return;
        }

        if (!localExtra.containsKey("placementId")) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "placementId is null"));
            return;
        }

        String placementId = (String) localExtra.get("placementId");
        if (TextUtils.isEmpty(placementId)) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "placementId is null"));
            return;
        }

        // Defaults to the unified variant when custom_info is absent or malformed, or lacks the
        // key; {"isExpressAd":true} selects the express one. Unlike the proxy's init, custom_info
        // is read here from localExtra.
        boolean isExpressNativeAd = false;
        String customInfo = (String) localExtra.get("custom_info");
        if (!TextUtils.isEmpty(customInfo)) {
            try {
                JSONObject jsonObject = new JSONObject(customInfo);
                if (jsonObject.has("isExpressAd")) {
                    isExpressNativeAd = jsonObject.optBoolean("isExpressAd");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (isExpressNativeAd) { // 模板渲染
            mHXWMNativeAd = new HXWMNativeExpressAd(this, this);
        } else { // 自渲染
            mHXWMNativeAd = new HXWMNativeUnifiedAd(this, this);
        }

        // The new delegate replaces any previous one without destroying it.
        mHXWMNativeAd.loadAd(context, placementId, serverExtra, localExtra);
    }

    @Override
    public List<WMNativeAdData> getNativeAdDataList() {
        if (mHXWMNativeAd != null) {
            return mHXWMNativeAd.getNativeAdDataList();
        }
        return null;
    }

    @Override
    public boolean isReady() {
        if (mHXWMNativeAd != null) {
            return mHXWMNativeAd.isReady();
        }
        return false;
    }

    @Override
    public void destroyAd() {
        if (mHXWMNativeAd != null) {
            mHXWMNativeAd.destroy();
        }

        mHXWMNativeAd = null;
    }

    @Override
    public void notifyBiddingResult(boolean isBiddingWin, String winECpm, Map<String, Object> extra) {
        if (mHXWMNativeAd == null) {
            return;
        }

        // winECpm is parsed before the branch, so an unparsable value such as null or "abc" skips
        // both the win and the loss call.
        try {
            int winPrice = Integer.parseInt(winECpm);
            if (isBiddingWin) {
                mHXWMNativeAd.win(winPrice);
            } else {
                Map<String, Object> map = new HashMap<>();
                map.put("lossReason", 0);
                if (winPrice > 0) {
                    map.put("winPrice", winPrice);
                }
                mHXWMNativeAd.loss(winPrice, "0", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNativeAdLoadSuccess(List<WMNativeAdData> adDataList, Object extra) {
        if (getBiddingType() == 1) { // bidding广告
            // In bidding mode extra must be non-null, because its toString text becomes the bid
            // price; for example, 200 becomes "200".
            callLoadBiddingSuccess(new BidPrice(extra.toString()));
        }
        callLoadSuccess(adDataList);
    }

    @Override
    public void onNativeAdFailToLoad(WMAdapterError error) {
        // The delegate's error is passed on unchanged.
        callLoadFail(error);
    }
}
