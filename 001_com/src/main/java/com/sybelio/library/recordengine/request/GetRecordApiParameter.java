/*
 * Builds the signed parameter map for the record request. It reads the logged-in user's stored
 * JSON profile, or the configured user parameters when there is none. It adds product, channel,
 * app key and, when a context exists, package, version and device fields. It then copies every
 * entry into a new map while joining the sorted key=value pairs into one string, whose MD5 becomes
 * the extra "sig" entry. An exception while reading user data is swallowed, so the request still
 * goes out with the remaining fields.
 */
package com.sybelio.library.recordengine.request;

import android.content.Context;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.download.update.config.AppBaseLayoutConfig;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.utils.NativeUtil;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GetRecordApiParameter implements ApiParameter {
    @Override
    public ApiParamMap buildParameter() {
        String signKey = "";
        ApiParamMap apiParameter = new ApiParamMap();
        try {
            // The profile is stored under a key suffixed with the logged-in user id, so an empty
            // id looks up "user_info_".
            String uId = SharedPreferencesManager.getString("shared_preferences_set",
                    "login_user_id", "");
            String userInfo = SharedPreferencesManager.getString("shared_preferences_set",
                    "user_info_" + uId, "");
            String user = "";
            String clazz = "";
            String clazzLevel = "";
            String userType = "";
            String region = "";
            String school = "";
            // optString yields "" for a missing field, so a stored profile never leaves these
            // values null.
            if (!Utils.isStringEmpty(userInfo)) {
                JSONObject jsonObject = new JSONObject(userInfo);
                user = jsonObject.optString("user_id");
                userType = jsonObject.optString("user_type");
                region = jsonObject.optString("county_code");
                school = jsonObject.optString("school_id");
                clazz = jsonObject.optString("clazz_id");
                clazzLevel = jsonObject.optString("clazz_level");
            } else {
                // 本地没有保存用户信息时，使用配置的用户参数
                Map<String, String> userParams = AppBaseLayoutConfig.getUserInfoParams();
                // Map.get returns null for absent keys, so any of these six values can be null on
                // this path.
                if (userParams != null) {
                    user = userParams.get("user");
                    userType = userParams.get("userType");
                    region = userParams.get("region");
                    school = userParams.get("school");
                    clazz = userParams.get("clazz");
                    clazzLevel = userParams.get("clazzLevel");
                }
            }

            // If the stored JSON is malformed, the constructor above throws and all six user keys
            // are skipped, not just left empty.
            apiParameter.put("region", new ApiParamMap.ParamData(region, true));
            apiParameter.put("user", new ApiParamMap.ParamData(user, true));
            apiParameter.put("school", new ApiParamMap.ParamData(school, true));
            apiParameter.put("clazz", new ApiParamMap.ParamData(clazz, true));
            apiParameter.put("clazzLevel", new ApiParamMap.ParamData(clazzLevel, true));
            // String concatenation turns a null userType into the text "null" here, unlike the
            // other five values.
            apiParameter.put("userType", new ApiParamMap.ParamData(userType + "", true));

        } catch (Exception e) {
        }

        // 产品ID
        apiParameter.put("productId", new ApiParamMap.ParamData(AppBaseLayoutConfig.getProductId(), true));
        // 产品名称
        apiParameter.put("productName", new ApiParamMap.ParamData(AppBaseLayoutConfig.getProductName(), true));

        apiParameter.put("channel", new ApiParamMap.ParamData(Utils.getMetaData(ContextProvider.getApplicationContext(), "UMENG_CHANNEL"), true));

        apiParameter.put("app_key", new ApiParamMap.ParamData(BaseAppInfoConfig.getAppKey(), true));

        Context context = ContextProvider.getApplicationContext();
        // Package, version and device keys exist only when an application context is available;
        // the signature covers whatever keys are present.
        if (context != null) {
            String appPackage = context.getPackageName();
            String appVersion = Utils.getVersionName(context);//应用的版本名
            String appVersionCode = Utils.getVersionCode(context) + "";//应用的版本号

            DeviceInfo deviceInfo = new DeviceInfo(context);
            String sdkVersion = deviceInfo.getSDKVersion();
            String sysVersion = deviceInfo.getAndroidVersion();
            String imei = deviceInfo.getDeviceId();
            String brand = deviceInfo.getPhoneBrand();
            String model = deviceInfo.getDeviceName();
            String mobile = deviceInfo.getPhoneNum();
            apiParameter.put("apkName", new ApiParamMap.ParamData(appPackage, true));// 应用的包名
            apiParameter.put("apkVer", new ApiParamMap.ParamData(appVersion, true));// 应用的版本名
            apiParameter.put("androidVerCode", new ApiParamMap.ParamData(appVersionCode, true));// 应用的版本号
            apiParameter.put("sdkVer", new ApiParamMap.ParamData(sdkVersion, true));// 系统的SDK版本
            apiParameter.put("sysVer", new ApiParamMap.ParamData(sysVersion, true));// 系统版本
            apiParameter.put("imei", new ApiParamMap.ParamData(imei, true));// IMEI码（设备唯一标识）
            apiParameter.put("brand", new ApiParamMap.ParamData(brand, true));
            apiParameter.put("model", new ApiParamMap.ParamData(model, true));
            apiParameter.put("mobile", new ApiParamMap.ParamData(mobile, true));
        }

        // The returned map is rebuilt from the collected values, so only keys gathered above plus
        // "sig" reach the request.
        final ApiParamMap parameter = new ApiParamMap();
        // 获取签名
        List<String> keyList = new ArrayList<String>(apiParameter.keySet());
        // Sorting makes the signed string independent of insertion order, e.g. b=2 and a=1 always
        // sign as "a=1&b=2".
        Collections.sort(keyList);
        /* 遍历元参数 */
        for (String key : keyList) {
            signKey = signKey + key + "=" + apiParameter.get(key).value + "&";
            parameter.put(key, new ApiParamMap.ParamData(apiParameter.get(key).value, true));
        }

        // Drops the trailing "&"; the check keeps substring(0, -1) from running on an empty
        // string.
        if (!Utils.isStringEmpty(signKey)) {
            signKey = signKey.substring(0, signKey.length() - 1);
        }
        // "sig" is added after hashing, so it is never part of its own input.
        String sig = NativeUtil.md5(signKey);
        parameter.put("sig", new ApiParamMap.ParamData(sig, true));
        return parameter;
    }

}
