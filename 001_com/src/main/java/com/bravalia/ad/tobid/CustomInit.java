/*
 * Plugs the ad SDK into the mediation framework as a custom network and starts it. initializeADN
 * reads a JSON string stored under "custom_info" in the init map, applies the optional domain and
 * wxAppId to the AdSdk singleton, then calls init with the appid. It reports the asynchronous
 * result through callInitSuccess or callInitFail.
 */
package com.bravalia.ad.tobid;

import android.content.Context;
import android.text.TextUtils;

import com.bravalia.ad.AdSdk;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;

import java.util.Map;

import org.json.JSONObject;

public class CustomInit extends WMCustomAdapterProxy {
    @Override
    public String getNetworkSdkVersion() {
        return AdSdk.getSdkVersion();
    }

    @Override
    public void initializeADN(Context context, Map map) {
        try {
            // The map is read as String-to-String. Malformed JSON in "custom_info", or any other
            // exception, lands in the catch below and fails init with code -1.
            Map<String, String> info = map;
            if (info != null && info.containsKey("custom_info")) {
                String appId = info.get("custom_info");

                JSONObject customInfo = new JSONObject(appId);
                appId = customInfo.optString("appid");
                String domain = customInfo.optString("domain");
                String wxAppId = customInfo.optString("wxAppId");

                // optString gives an empty string for a missing key, so absent optional settings
                // are skipped. Both settings are applied before init is called.
                if (!TextUtils.isEmpty(wxAppId)) {
                    AdSdk.getInstance().setWxAppId(wxAppId);
                }

                if (!TextUtils.isEmpty(domain)) {
                    AdSdk.getInstance().setBaseHttp(domain);
                }

                // A blank appid fails at once without calling init. Otherwise the callback maps
                // true to success and false to failure.
                if (!TextUtils.isEmpty(appId)) {
                    AdSdk.getInstance().init(context, appId, new AdSdk.InitCallback() {
                        @Override
                        public void onInitResult(boolean success) {
                            if (success) {
                                callInitSuccess();
                            } else {
                                callInitFail(-1, "初始化失败");
                            }

                        }
                    });
                } else {
                    callInitFail(-1, "初始化失败，appid is null");
                }
            } else {
                callInitFail(-1, "初始化失败，appid is null");
            }
        } catch (Throwable throwable) {
            callInitFail(-1, "初始化失败");
        }

    }

    @Override
    public void notifyPrivacyStatusChange() {

    }

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }

}
