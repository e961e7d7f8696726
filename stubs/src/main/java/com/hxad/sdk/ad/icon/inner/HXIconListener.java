// Stand-in for the HX ad SDK (not served by any registry): only the members this app calls.
// No ads are served here: every load ends in onAdLoadFailed (no fill) on the main thread.
package com.hxad.sdk.ad.icon.inner;

import com.hxad.sdk.model.HXErrorInfo;

public interface HXIconListener {
    void onAdLoadSucceed();

    void onAdLoadFailed(HXErrorInfo errorInfo);

    void onAdExposed();

    void onAdExposeFailed(HXErrorInfo errorInfo);

    void onAdClicked();

    void onAdClosed();
}
