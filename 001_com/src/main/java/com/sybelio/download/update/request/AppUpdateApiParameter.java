/*
 * Builds the signed parameter set for an app-update request. It gathers the product id, name and
 * APK MD5 given to the constructor, the manifest channel, the app key, any caller-supplied extra
 * pairs, the package name and version, and, when log upload is enabled, device details. It then
 * sorts every key, joins the pairs into one string and stores an MD5 of that string under "sig" in
 * a fresh map. That fresh map is what is returned and sent.
 */
package com.sybelio.download.update.request;

import android.content.Context;
import android.util.Log;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.logger.upload.LogHandlerManager;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParamMap.ParamData;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.utils.NativeUtil;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppUpdateApiParameter implements ApiParameter {
    private String mApkMD5;
    private String mProductId;
    private String mProductName;
    /**
     * The empty map set here is replaced by whatever the constructor receives, which may be null;
     * buildParameter checks for null before reading it.
     */
    private Map<String, String> mParamList = new HashMap<String, String>();

    public AppUpdateApiParameter(String productId, String productName, String apkMD5, Map<String, String> paramList) {
        mProductId = productId;
        mProductName = productName;
        mApkMD5 = apkMD5;
        mParamList = paramList;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap parameter = new ApiParamMap();

        parameter.put("productId", new ParamData(mProductId, true));
        parameter.put("productName", new ParamData(mProductName, true));
        parameter.put("apkMD5", new ParamData(mApkMD5, true));


        // The channel is read from the manifest meta-data entry named "UMENG_CHANNEL" of the
        // application context.
        String channel = Utils.getMetaData(ContextProvider.getApplicationContext(),"UMENG_CHANNEL");
        parameter.put("channel", new ParamData(channel, true));
        parameter.put("app_key", new ParamData(BaseAppInfoConfig.getAppKey(), true));

        // The caller's extra pairs are added after the fixed keys, so they also go into the
        // signature.
        if (mParamList != null && !mParamList.isEmpty()) {
            List<String> keyList = new ArrayList<String>(mParamList.keySet());
            for (String key : keyList) {
                // Each extra pair is logged at error level with its value.
                Log.e("update_pramas:", "key:" + key + ";value" + mParamList.get(key));
                parameter.put(key, new ParamData(mParamList.get(key), true));
            }
        }

        Context context = ContextProvider.getApplicationContext();
        String pkgName = context.getPackageName();
        String versionName = Utils.getVersionName(context);
        int versionCode = Utils.getVersionCode(context);


        // The integer version code is turned into a string here; for example, 57 becomes "57".
        String always = "" + versionCode;
        parameter.put("apkName", new ParamData(pkgName, true));
        parameter.put("apkVer", new ParamData(versionName, true));
        parameter.put("androidVerCode", new ParamData(always, true));

        // Device fields are added only while LogHandlerManager.mCanUploadLog is set, so whether
        // they appear in the request and its signature depends on that flag.
        if (context != null && LogHandlerManager.mCanUploadLog) {
            DeviceInfo deviceInfo = DeviceInfoManager.getDeviceInfo();
            String sdkVer = deviceInfo.getSDKVersion();  //SDK版本
            String sysVer = deviceInfo.getAndroidVersion(); //系统版本
            String yqid = deviceInfo.getDeviceId();
            String brand = deviceInfo.getPhoneBrand(); //品牌
            String model = deviceInfo.getDeviceName(); //型号
            parameter.put("sdkVer", new ParamData(sdkVer, true));
            parameter.put("sysVer", new ParamData(sysVer, true));
            parameter.put("yqid", new ParamData(yqid, true));
            parameter.put("brand", new ParamData(brand, true));
            parameter.put("model", new ParamData(model, true));
        }
        // The signature string is "key=value" pairs joined by "&" in ascending String order, which
        // is case-sensitive. For keys apkVer=1.2 and app_key=k it gives "apkVer=1.2&app_key=k",
        // because 'k' sorts before 'p'.
        ApiParamMap signParamMap = new ApiParamMap();
        List<String> keyList = new ArrayList<String>(parameter.keySet());
        String signStr = "";
        Collections.sort(keyList);
        for (String key : keyList) {
            signStr += key + "=" + parameter.get(key).value + "&";
            signParamMap.put(key, new ParamData(parameter.get(key).value, true));
        }

        // This drops the trailing "&". The emptiness guard stops substring from being called on an
        // empty string.
        if (!Utils.isStringEmpty(signStr)) {
            signStr = signStr.substring(0, signStr.length() - 1);
        }

        // "sig" is added only after the string is built, so it is not part of what gets hashed.
        String sigStr = NativeUtil.md5(signStr);
        signParamMap.put("sig", new ParamData(sigStr, true));

        return signParamMap;
    }

}
