/*
 * Adapts one loaded template native ad to the mediation SDK's native ad data type as an express
 * ad. render builds a FrameLayout and lets AdUtil draw the ad info into it, and getExpressAdView
 * then returns that view. The interaction listener and dislike callback stored by the setters are
 * read back through the getters by TemplateNativeAdListener when click, expose, render-failure and
 * close events arrive.
 */
package com.bravalia.ad.tobid;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bravalia.ad.ad.bean.NativeAdInfo;
import com.bravalia.ad.ad.impl.NativeAd;
import com.bravalia.ad.ad.utils.AdUtil;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;

import java.util.List;

public class TemplateNativeAdData extends CustomWMNativeAdData {

    /**
     * Null until render runs, so getExpressAdView returns null before then.
     */
    private ViewGroup mExpressView;
    private WMCustomNativeAdapter adAdapter;
    private NativeAd mNativeAd;
    private NativeAdInfo mNativeAdInfo;
    private NativeAdInteractionListener nativeAdInteractionListener;
    private DislikeInteractionCallback dislikeInteractionCallback;

    public TemplateNativeAdData(WMCustomNativeAdapter adapter, NativeAd nativeAd, NativeAdInfo nativeAdInfo) {
        this.mNativeAd = nativeAd;
        this.mNativeAdInfo = nativeAdInfo;
        this.adAdapter = adapter;
    }

    @Override
    public int getAdPatternType() {
        return 1;
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public boolean isExpressAd() {
        return true;
    }

    @Override
    public List getImageList() {
        return null;
    }

    @Override
    public void destroy() {
        if (mNativeAd != null) {
            mNativeAd.release();
        }
    }

    @Override
    public int getNetworkId() {
        // Uses the adapter's channel id, or 0 when no adapter was passed.
        return adAdapter != null ? adAdapter.getChannelId() : 0;
    }

    @Override
    public void render() {
        try {
            // Any throw while building or filling the view, including a null NativeAd, goes to the
            // catch. The catch sends ERROR_AD_ADAPTER_PLAY to the listener and a show error with
            // code -1 to the adapter.
            mExpressView = new FrameLayout(mNativeAd.getContext());
            AdUtil.showNaiveAd(mExpressView, mNativeAdInfo);
            if (nativeAdInteractionListener != null && adAdapter != null) {
                // Success is reported only when both the listener and the adapter are set, but the
                // built view is kept for getExpressAdView either way.
                nativeAdInteractionListener.onADRenderSuccess(adAdapter.getAdInFo(), mExpressView, 360, 0);
            }
        } catch (Throwable ex) {
            if (nativeAdInteractionListener != null && adAdapter != null) {
                nativeAdInteractionListener.onADError(adAdapter.getAdInFo(), WindMillError.ERROR_AD_ADAPTER_PLAY);
            }
            if (adAdapter != null) {
                adAdapter.callNativeAdShowError(this, new WMAdapterError(-1, ex.getMessage()));
            }
        }
    }

    @Override
    public View getExpressAdView() {
        return mExpressView;
    }

    @Override
    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback dislikeInteractionCallback) {
        this.dislikeInteractionCallback = dislikeInteractionCallback;
    }

    @Override
    public void setInteractionListener(NativeAdInteractionListener nativeAdInteractionListener) {
        this.nativeAdInteractionListener = nativeAdInteractionListener;
    }

    public NativeAdInteractionListener getNativeAdInteractionListener() {
        return nativeAdInteractionListener;
    }

    public DislikeInteractionCallback getDislikeInteractionCallback() {
        return dislikeInteractionCallback;
    }
}
