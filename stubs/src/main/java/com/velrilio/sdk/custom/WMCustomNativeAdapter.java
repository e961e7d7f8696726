// Stand-in for the velrilio ad mediation SDK (WindMill-style; not served by any registry): only the
// members this app calls. No ads are served here: loads end in the SDK error callback (no fill).
package com.velrilio.sdk.custom;

import android.content.Context;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.List;
import java.util.Map;

public abstract class WMCustomNativeAdapter extends WMCustomAdapter {
    private List<WMNativeAdData> loadedAdDataList;

    public abstract void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    public abstract List<WMNativeAdData> getNativeAdDataList();

    public void callLoadSuccess(List<WMNativeAdData> adDataList) {
        loadedAdDataList = adDataList;
        callLoadSuccess();
    }

    public void callNativeAdShow(WMNativeAdData adData) {
    }

    public void callNativeAdClick(WMNativeAdData adData) {
    }

    public void callNativeAdShowError(WMNativeAdData adData, WMAdapterError error) {
        recordError(error);
    }

    public List<WMNativeAdData> getLoadedAdDataList() {
        return loadedAdDataList;
    }
}
