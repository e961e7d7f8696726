// Stand-in for the torvalia ad SDK (not served by any registry): only the members this app calls.
// No ads are served here: dispatching finds no ad source and reports no fill through onError.
// Layered requests: a request that fails at one layer may go on to the next one configured.
package com.torvalia.adsdk.lib.provider.layer;

import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.dispatcher.DispatchManager;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCandidate;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.listener.BaseListenerOnMainWrapper;

public class BaseAdLayerWrapper {
    public static final int ERROR_NO_FILL = 40004;
    public static final int ERROR_NO_SOURCE = 40000;

    /** The next layer number, or 0 when the slot is at its last layer. */
    protected static int hasNextLevel(AdSlot adSlot, DispatchManager dispatchManager) {
        int next = adSlot.getCurrentReqLayer() + 1;
        return next <= dispatchManager.getLayerCount(adSlot) ? next : 0;
    }

    /** Only a failure to fill goes on to the next layer. */
    protected static boolean needReqNextLevelAd(AdError adError) {
        return adError != null && adError.getErrorCode() == ERROR_NO_FILL;
    }

    protected static AdSlot buildNextAdSlot(AdSlot adSlot, int nextLevel) {
        AdSlot next = new AdSlot(adSlot.getCodeId());
        next.setCurrentReqLayer(nextLevel);
        return next;
    }

    protected static DispatchPolicyCandidate checkAndGetDispatchPolicyCandidate(DispatchManager dispatchManager,
            AdSlot adSlot, BaseListenerOnMainWrapper listener) {
        DispatchPolicyCandidate candidate = dispatchManager.getCandidate(adSlot);
        if (candidate == null) {
            listener.onError(new AdErrorImpl(ERROR_NO_SOURCE, "no ad source for this slot"));
        }
        return candidate;
    }
}
