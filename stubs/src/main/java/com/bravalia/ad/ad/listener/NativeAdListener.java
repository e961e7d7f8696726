// Stand-in for the bravalia ad SDK (not served by any registry): only the members this app calls.
// No ads are served here: every load ends in onAdFailed (no fill) on the main thread.
package com.bravalia.ad.ad.listener;

import com.bravalia.ad.ad.bean.NativeAdInfo;
import com.bravalia.ad.exception.AdError;

import java.util.List;

public abstract class NativeAdListener {
    public void onAdReceive(List<NativeAdInfo> list) {
    }

    public void onRenderFailed(NativeAdInfo nativeAdInfo, AdError adError) {
    }

    public void onAdFailed(AdError adError) {
    }

    public void onAdClick(NativeAdInfo nativeAdInfo) {
    }

    public void onAdClick(NativeAdInfo nativeAdInfo, String reserved) {
    }

    public void onAdClose(NativeAdInfo nativeAdInfo) {
    }

    public void onAdExpose(NativeAdInfo nativeAdInfo) {
    }
}
