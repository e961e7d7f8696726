/*
 * Initializes the HX ad SDK for the WindMill mediation layer. initializeADN reads an appId from
 * the JSON string under "custom_info" in serverExtra and builds an HXInitConfig carrying that id
 * and a privacy config. It then calls HXSDK.init and reports the result through callInitSuccess or
 * callInitFail. The privacy config answers each question by delegating to the WMCustomController
 * taken from WindMillAd's shared ad config, and uses the HXPrivacyConfig defaults when no
 * controller is set. The controller is stored in a field before HXSDK.init runs, so any privacy
 * query made during or after init already sees it.
 */
package com.velrilio.hx.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.hxad.sdk.HXSDK;
import com.hxad.sdk.config.HXInitConfig;
import com.hxad.sdk.config.HXPrivacyConfig;
import com.velrilio.sdk.WMAdConfig;
import com.velrilio.sdk.WMCustomController;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HXWMAdapterProxy extends WMCustomAdapterProxy {

    /**
     * Read by every privacy callback at the moment HXSDK asks, not copied into the config. It
     * stays null when the shared config or its controller is missing. A later init that finds no
     * controller leaves any earlier value in place.
     */
    private WMCustomController wmCustomController;

    @Override
    public void initializeADN(final Context context, final Map<String, Object> serverExtra) {
        // Each missing input ends in callInitFail with the ERROR_AD_ADAPTER_LOAD code and a
        // message naming the missing piece: serverExtra, custom_info or appId.
        if (serverExtra != null) {
            if (serverExtra.containsKey("custom_info")) {

                String appId = null;

                // The value is expected to be a JSON object string such as {"appId":"..."}, and
                // only the appId key is read from it.
                final String customInfo = (String) serverExtra.get("custom_info");

                if (!TextUtils.isEmpty(customInfo)) {
                    // Malformed JSON is only printed. appId then stays null, and the empty check
                    // below fails init with "appId is null", just as an absent or empty appId key
                    // would.
                    try {
                        JSONObject jsonObject = new JSONObject(customInfo);
                        if (jsonObject.has("appId")) {
                            appId = jsonObject.optString("appId");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (!TextUtils.isEmpty(appId)) {
                    // This catch covers the config lookup, the builder, the privacy config and
                    // HXSDK.init. Any exception becomes callInitFail with the exception's message.
                    try {
                        WMAdConfig wmAdConfig = WindMillAd.sharedAds().getAdConfig();
                        if (wmAdConfig != null) {
                            if (wmAdConfig.getCustomController() != null) {
                                wmCustomController = wmAdConfig.getCustomController();
                            }
                        }

                        HXInitConfig.Builder builder = new HXInitConfig.Builder();
                        builder.setAppId(appId);
                        // Each override returns the controller's answer when a controller is set,
                        // otherwise the superclass default.
                        HXPrivacyConfig privacyConfig = new HXPrivacyConfig() {
                            @Override
                            public int getPersonalizedState() {
                                // 1: personalized ads off, 0: on
                                return !WindMillAd.sharedAds().isPersonalizedAdvertisingOn() ? 1 : 0;
                            }

                            @Override
                            public boolean canUseLocation() {
                                return wmCustomController != null ? wmCustomController.isCanUseLocation() : super.canUseLocation();
                            }

                            @Override
                            public boolean canUsePhoneState() {
                                return wmCustomController != null ? wmCustomController.isCanUsePhoneState() : super.canUsePhoneState();
                            }

                            @Override
                            public boolean canUseWifiState() {
                                return wmCustomController != null ? wmCustomController.isCanUseWifiState() : super.canUseWifiState();
                            }

                            @Override
                            public boolean canUseSensor() {
                                // Sensor access always uses the superclass default, even when a
                                // controller is set.
                                return super.canUseSensor();
                            }

                            @Override
                            public boolean canUseOaid() {
                                return wmCustomController != null ? wmCustomController.isCanUseOaid() : super.canUseOaid();
                            }

                            @Override
                            public boolean canUseWriteExternal() {
                                return wmCustomController != null ? wmCustomController.isCanUseWriteExternal() : super.canUseWriteExternal();
                            }

                            @Override
                            public String getDevOaid() {
                                return wmCustomController != null ? wmCustomController.getDevOaid() : super.getDevOaid();
                            }

                            @Override
                            public boolean canUseAppList() {
                                return wmCustomController != null ? wmCustomController.isCanUseAppList() : super.canUseAppList();
                            }

                            @Override
                            public List<String> getAppList() {
                                // Converts the controller's PackageInfo list into package names,
                                // keeping the same order; for example, two packages give two
                                // names. A null list from the controller yields null, not an empty
                                // list.
                                if (wmCustomController != null) {
                                    List<String> appList = null;
                                    List<PackageInfo> appInfoList = wmCustomController.getInstalledPackages();
                                    if (appInfoList != null) {
                                        appList = new ArrayList<String>();
                                        for (PackageInfo packageInfo : appInfoList) {
                                            appList.add(packageInfo.packageName);
                                        }
                                    }
                                    return appList;
                                }
                                return super.getAppList();
                            }

                            @Override
                            public boolean canUseAndroidId() {
                                return wmCustomController != null ? wmCustomController.isCanUseAndroidId() : super.canUseAndroidId();
                            }

                            @Override
                            public String getAndroidId() {
                                return wmCustomController != null ? wmCustomController.getAndroidId() : super.getAndroidId();
                            }

                            @Override
                            public boolean canUseMacAddress() {
                                return wmCustomController != null ? wmCustomController.isCanUseMacAddress() : super.canUseMacAddress();
                            }

                            @Override
                            public String getMacAddress() {
                                return wmCustomController != null ? wmCustomController.getMacAddress() : super.getMacAddress();
                            }

                            @Override
                            public String getDevImei() {
                                return wmCustomController != null ? wmCustomController.getDevImei() : super.getDevImei();
                            }
                        };
                        builder.setPrivacyConfig(privacyConfig);
                        HXSDK.init(context, builder.build());
                        // Success is reported as soon as HXSDK.init returns without throwing.
                        callInitSuccess();
                    } catch (Exception e) {
                        e.printStackTrace();
                        callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
                    }
                } else {
                    callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "appId is null");
                }
            } else {
                callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "custom_info is null");
            }
        } else {
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "serverExtra is null");
        }

    }

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }

    @Override
    public String getNetworkSdkVersion() {
        // The version is read from HXSDK on each call rather than stored.
        return HXSDK.getSDKVersion();
    }

    /**
     * Nothing is pushed on a privacy change. The callbacks above query WindMillAd and the
     * controller each time HXSDK asks, so they report whatever those return at that moment.
     */
    @Override
    public void notifyPrivacyStatusChange() {

    }
}
