package com.velrilio.hx.adapter;

import com.velrilio.sdk.custom.WMCustomNativeAdapter;

/**
 * HX native ad rendered by the app from its parts (self-rendered).
 */
public class HXWMNativeUnifiedAd extends HXWMNativeAd {

    public HXWMNativeUnifiedAd(WMCustomNativeAdapter adapter, AdListener adListener) {
        super(adapter, adListener);
    }
}
