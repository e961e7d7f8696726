// Stand-in for the HX ad SDK (not served by any registry): only the members this app calls.
// No ads are served here: every load ends in onAdLoadFailed (no fill) on the main thread.
package com.hxad.sdk.config;

import java.util.List;

public class HXPrivacyConfig {
    public boolean isPersonalizedAdvertisingOn() {
        return getPersonalizedState() == 0;
    }

    /** 0: personalized ads on, 1: off. */
    public int getPersonalizedState() {
        return 0;
    }

    public boolean canUseLocation() {
        return true;
    }

    public boolean canUsePhoneState() {
        return true;
    }

    public boolean canUseWifiState() {
        return true;
    }

    public boolean canUseSensor() {
        return true;
    }

    public boolean canUseOaid() {
        return true;
    }

    public boolean canUseWriteExternal() {
        return true;
    }

    public String getDevOaid() {
        return null;
    }

    public boolean canUseAppList() {
        return true;
    }

    public List<String> getAppList() {
        return null;
    }

    public boolean canUseAndroidId() {
        return true;
    }

    public String getAndroidId() {
        return null;
    }

    public boolean canUseMacAddress() {
        return true;
    }

    public String getMacAddress() {
        return null;
    }

    public String getDevImei() {
        return null;
    }
}
