/*
 * Collects the query values for the app-download request: the signed-in user's identity and class
 * data, the app's package and version, and device details. User fields are captured once in the
 * constructor from UserInfoData. App and device values are read each time buildParameter runs.
 */
package com.Vellavio.mobile.homework.library.autoload;

import android.content.Context;

import com.Vellavio.mobile.homework.library.useinfo.UserInfo;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.download.update.config.AppBaseLayoutConfig;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.utils.Utils;

public class AutoSettingApiParameter implements ApiParameter {

    /**
     * Product id is read when the object is created. The user fields below start as empty strings
     * and stay that way when no user info is available.
     */
    private String productId = AppBaseLayoutConfig.getProductId();
    private String countyCode = "";
    private String userId = "";
    private String userType = "";
    private String schoolId = "";
    private String clazzId = "";
    private String clazzLevel = "";
    private String ktwelve = "";

    public AutoSettingApiParameter() {
        // This default is kept only when there is no user info; with a user present it is replaced
        // by getKtwelve().
        ktwelve = "PRIMARY_SCHOOL";
        UserInfo userInfo = UserInfoData.getInstance().getUserInfoItem();
        if (userInfo != null) {
            userInfo.getClazz_id();
            // Appending "" turns each of these values into a String; schoolId and ktwelve are
            // assigned directly.
            userId = userInfo.getUser_id() + "";
            userType = userInfo.getUser_type() + "";
            countyCode = userInfo.getCounty_code() + "";
            schoolId = userInfo.getSchool_id();
            clazzId = userInfo.getClazz_id() + "";
            clazzLevel = userInfo.getClazz_level() + "";
            ktwelve = userInfo.getKtwelve();
        }
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();

        paramMap.put("productId", new ApiParamMap.ParamData(productId, true));
        final String channelName = Utils.getMetaData(ContextProvider.getApplicationContext(), "UMENG_CHANNEL");
        paramMap.put("channel", new ApiParamMap.ParamData(channelName, true));
        paramMap.put("app_key", new ApiParamMap.ParamData(BaseAppInfoConfig.getAppKey(), true));

        Context context = ContextProvider.getApplicationContext();
        if (context == null) {
            return paramMap;
        }
        // Package name, version name and version code describe the installed app; the version code
        // becomes a string by appending "".
        final String apkName = context.getPackageName();
        final String apkVersion = Utils.getVersionName(context);
        final String apkVerCode = Utils.getVersionCode(context) + "";

        final DeviceInfo deviceInfo = DeviceInfoManager.getDeviceInfo();
        final String sdkVer = deviceInfo.getSDKVersion();
        final String sysVer = deviceInfo.getAndroidVersion();

        paramMap.put("apkName", new ApiParamMap.ParamData(apkName, true));
        paramMap.put("apkVer", new ApiParamMap.ParamData(apkVersion, true));
        paramMap.put("androidVerCode", new ApiParamMap.ParamData(apkVerCode, true));
        paramMap.put("sdkVer", new ApiParamMap.ParamData(sdkVer, true));
        paramMap.put("sysVer", new ApiParamMap.ParamData(sysVer, true));

        // The device id is sent under the "imei" key and the phone number under "mobile", both as
        // returned by DeviceInfo.
        paramMap.put("imei", new ApiParamMap.ParamData(deviceInfo.getDeviceId(), true));
        paramMap.put("brand", new ApiParamMap.ParamData(deviceInfo.getPhoneBrand(), true));
        paramMap.put("model", new ApiParamMap.ParamData(deviceInfo.getDeviceName(), true));
        paramMap.put("mobile", new ApiParamMap.ParamData(deviceInfo.getPhoneNum(), true));

        // User-related values come from the constructor snapshot, so changes to the signed-in user
        // after construction are not reflected.
        paramMap.put("region", new ApiParamMap.ParamData(countyCode, true));
        paramMap.put("school", new ApiParamMap.ParamData(schoolId, true));
        paramMap.put("clazz", new ApiParamMap.ParamData(clazzId + "", true));
        paramMap.put("clazzLevel", new ApiParamMap.ParamData(clazzLevel, true));
        paramMap.put("user", new ApiParamMap.ParamData(userId, true));
        paramMap.put("userType", new ApiParamMap.ParamData(userType, true));
        paramMap.put("ktwelve", new ApiParamMap.ParamData(ktwelve, true));

        return paramMap;
    }

}
