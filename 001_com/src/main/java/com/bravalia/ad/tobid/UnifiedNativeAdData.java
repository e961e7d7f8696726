/*
 * Adapts one loaded self-rendered native ad to the mediation SDK's native ad data type, so the
 * host app draws it with its own layout. The text and image getters read from the UnifiedAdInfo
 * and fall back to the superclass when it is null. connectAdToView creates and fills the app's
 * view through the render object. bindViewForInteraction then wires the dislike view and attaches
 * an ad container, so the ad info can be bound to the creative views.
 */
package com.bravalia.ad.tobid;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bravalia.ad.UnifiedADContainer;
import com.bravalia.ad.ad.bean.UnifiedAdInfo;
import com.bravalia.ad.ad.impl.UnifiedAD;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdRender;

import java.util.ArrayList;
import java.util.List;

public class UnifiedNativeAdData extends CustomWMNativeAdData {


    private UnifiedAD unifiedAD;
    private UnifiedAdInfo unifiedAdInfo;
    private WMCustomNativeAdapter adAdapter;
    private NativeAdInteractionListener nativeAdInteractionListener;
    /**
     * Read inside the dislike click handler set up in bindViewForInteraction at click time, so a
     * callback set after binding is still the one used.
     */
    DislikeInteractionCallback dislikeInteractionCallback;

    public UnifiedNativeAdData(WMCustomNativeAdapter adapter, UnifiedAD unifiedAD, UnifiedAdInfo unifiedAdInfo) {
        this.unifiedAD = unifiedAD;
        this.unifiedAdInfo = unifiedAdInfo;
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
        // Unlike TemplateNativeAdData, this reports a non-express ad, and its view comes from
        // connectAdToView rather than from an express view.
        return false;
    }

    @Override
    public List getImageList() {
        return null;
    }

    @Override
    public void destroy() {
        if (unifiedAD != null) {
            unifiedAD.release();
        }
    }

    @Override
    public String getDesc() {
        if (unifiedAdInfo != null) {
            return unifiedAdInfo.getDesc();
        }
        return super.getDesc();
    }

    @Override
    public String getIconUrl() {
        if (unifiedAdInfo != null) {
            return unifiedAdInfo.getIconUrl();
        }
        return super.getIconUrl();
    }

    @Override
    public List<String> getImageUrlList() {
        if (unifiedAdInfo != null) {
            ArrayList<String> urlList = new ArrayList<>();
            // The list holds a single entry, the icon URL, so it and getIconUrl point at the same
            // image.
            urlList.add(unifiedAdInfo.getIconUrl());
            return urlList;
        }
        return super.getImageUrlList();
    }

    @Override
    public String getTitle() {
        if (unifiedAdInfo != null) {
            return unifiedAdInfo.getTitle();
        }
        return super.getTitle();
    }

    @Override
    public int getNetworkId() {
        return adAdapter != null ? adAdapter.getChannelId() : 0;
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

    @Override
    public void connectAdToView(Activity activity, WMNativeAdContainer wmNativeAdContainer, WMNativeAdRender wmNativeAdRender) {
        super.connectAdToView(activity, wmNativeAdContainer, wmNativeAdRender);
        if (wmNativeAdRender != null) {
            // The pattern type passed to createView is always 1, taken from getAdPatternType.
            View adView = wmNativeAdRender.createView(activity, getAdPatternType());
            wmNativeAdRender.renderAdView(adView, this);
            if (wmNativeAdContainer != null) {
                // Clearing the container first makes a repeated call replace the earlier ad view.
                // The new view is added at full width, with its height wrapping its content.
                wmNativeAdContainer.removeAllViews();
                wmNativeAdContainer.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @Override
    public void bindViewForInteraction(Context context, View adView, List clickViewList, List creativeViewList, View
            dislikeView) {
        // The click handler reports a dislike at position 0 with an empty reason, then passes the
        // click to the analytics auto-track helper.
        dislikeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dislikeInteractionCallback != null) {
                    dislikeInteractionCallback.onSelected(0, "", false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (adView instanceof ViewGroup) {
            // The container is added only when adView is a ViewGroup; otherwise bindAdToView is
            // never called.
            UnifiedADContainer adContainer = new UnifiedADContainer(context);
            ((ViewGroup) adView).addView(adContainer);
            unifiedAdInfo.bindAdToView(context, adContainer, creativeViewList);
        }
    }
}
