package com.velrilio.hx.adapter;

import com.velrilio.sdk.custom.WMCustomNativeAdapter;

/**
 * HX native ad rendered by the network from a template (express).
 */
public class HXWMNativeExpressAd extends HXWMNativeAd {

    public HXWMNativeExpressAd(WMCustomNativeAdapter adapter, AdListener adListener) {
        super(adapter, adListener);
    }
}
