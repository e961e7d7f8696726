package com.Vellavio.mobile.homework.main.api;

import com.sybelio.download.update.config.AppBaseLayoutConfig;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

/**
 * Collects the values sent with this request: the product id from AppBaseLayoutConfig, the Android
 * version, the app version name, the fixed system name "android" and, when the stored login flag
 * is set, the stored user id. All of them are captured in the constructor, so buildParameter only
 * copies them into a five-entry map. Values that change after construction are not seen.
 */
public class FlashDataApiParameter implements ApiParameter {
    private String productId = "";
    private String sys = "android";
    private String sysVer;
    private String apkVer;
    private String userId;
    
    public FlashDataApiParameter() {
        
        productId = AppBaseLayoutConfig.getProductId();
        sysVer = DeviceInfoManager.getDeviceInfo().getAndroidVersion();
        apkVer = Utils.getVersionName(ContextProvider.getApplicationContext());
        // user id is only sent when logged in
        if (SharedPreferencesManager.getBoolean("shared_preferences_set", "login_islogin", false)) {
            userId = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
        }
    }
    
    @Override
    public ApiParamMap buildParameter() {
        
        ApiParamMap paramMap = new ApiParamMap();
        paramMap.put("sys", new ApiParamMap.ParamData(sys, true));
        paramMap.put("sysVer", new ApiParamMap.ParamData(sysVer, true));
        // Put unconditionally, so the userId key is present whether or not the constructor
        // assigned a value.
        paramMap.put("userId", new ApiParamMap.ParamData(userId, true));
        paramMap.put("productId", new ApiParamMap.ParamData(productId, true));
        paramMap.put("apkVer", new ApiParamMap.ParamData(apkVer, true));
        return paramMap;
    }
    
}
