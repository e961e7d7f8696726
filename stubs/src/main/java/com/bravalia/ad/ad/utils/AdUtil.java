// Stand-in for the bravalia ad SDK (not served by any registry): only the members this app calls.
// No ads are served here: every load ends in onAdFailed (no fill) on the main thread.
package com.bravalia.ad.ad.utils;

import android.app.Activity;
import android.view.ViewGroup;

import com.bravalia.ad.ad.bean.NativeAdInfo;
import com.bravalia.ad.ad.listener.NativeAdListener;
import com.bravalia.ad.exception.AdError;

public class AdUtil {
    private static boolean sViewBottomCloseView;

    public static void setIsViewBottomCloseView(boolean bottom) {
        sViewBottomCloseView = bottom;
    }

    /** Shows a native ad in a dialog; with no ad content here, rendering fails. */
    public static void showNativeAdConvenient(Activity activity, NativeAdInfo adInfo, boolean cancelable, NativeAdListener listener) {
        if (listener != null) {
            listener.onRenderFailed(adInfo, new AdError(40006, "no ad content to render"));
        }
    }

    /** Renders a native ad into container; with no ad content here, nothing is added. */
    public static void showNaiveAd(ViewGroup container, NativeAdInfo adInfo) {
    }
}
