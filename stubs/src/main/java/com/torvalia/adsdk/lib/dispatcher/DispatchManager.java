// Stand-in for the torvalia ad SDK (not served by any registry): only the members this app calls.
// No ads are served here: dispatching finds no ad source and reports no fill through onError.
// Holds the ad sources per request layer; none are configured here.
package com.torvalia.adsdk.lib.dispatcher;

import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCandidate;
import com.torvalia.adsdk.lib.model.AdSlot;

public class DispatchManager {
    private static DispatchManager sInstance;
    private SdkConfig sdkConfig;

    public static synchronized DispatchManager getInstance() {
        if (sInstance == null) {
            sInstance = new DispatchManager();
        }
        return sInstance;
    }

    public SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    public void setSdkConfig(SdkConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

    /** Number of request layers configured for the slot. */
    public int getLayerCount(AdSlot adSlot) {
        return 0;
    }

    public DispatchPolicyCandidate getCandidate(AdSlot adSlot) {
        return null;
    }
}
