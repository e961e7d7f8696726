package com.bravalia.ad.tobid;

import com.velrilio.sdk.natives.WMNativeAdData;

/**
 * Native ad data of the bravalia network as handed to the ToBid mediation.
 */
public abstract class CustomWMNativeAdData extends WMNativeAdData {
}
