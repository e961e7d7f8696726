// Stand-in for the torvalia ad SDK (not served by any registry): only the members this app calls.
// No ads are served here: dispatching finds no ad source and reports no fill through onError.
package com.torvalia.adsdk.lib.provider.listener;

import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.provider.PtgAdNative;

public class DrawFeedAdListenerOnMainWrapper extends BaseListenerOnMainWrapper implements PtgAdNative.NativeExpressAdListener {
    private final PtgAdNative.NativeExpressAdListener listener;

    public DrawFeedAdListenerOnMainWrapper(PtgAdNative.NativeExpressAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(final AdError adError) {
        if (listener == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                listener.onError(adError);
            }
        });
    }

    @Override
    public void onNativeExpressAdLoad(final PtgNativeExpressAd ad) {
        if (listener == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                listener.onNativeExpressAdLoad(ad);
            }
        });
    }
}
