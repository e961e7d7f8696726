// Stand-in for the velrilio ad mediation SDK (WindMill-style; not served by any registry): only the
// members this app calls. No ads are served here: loads end in the SDK error callback (no fill).
package com.velrilio.sdk.custom;

import android.app.Activity;

import com.velrilio.sdk.base.WMAdapterError;

import java.util.HashMap;
import java.util.Map;

public abstract class WMCustomInterstitialAdapter extends WMCustomAdapter {
    public abstract void loadAd(Activity activity, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    public abstract void showAd(Activity activity, HashMap<String, String> localExtra, Map<String, Object> serverExtra);

    public void callVideoAdShow() {
    }

    public void callVideoAdClick() {
    }

    public void callVideoAdClosed() {
    }

    public void callVideoAdSkipped() {
    }

    public void callVideoAdPlayComplete() {
    }

    public void callVideoAdPlayError(WMAdapterError error) {
        recordError(error);
    }
}
