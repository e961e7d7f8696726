/*
 * Stores a verification code and the device id at construction, then builds a five-entry parameter
 * map. The code is passed through NativeUtil.encrypt, and the other entries are the device id or
 * fixed values.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.logger.YrLogger;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.NativeUtil;

public class BindPhoneCodeApiParameter implements ApiParameter {

    YrLogger logger = new YrLogger("ModifyCodeApiParameter");
    private String userCode;
    private String deviceId;
    private String userType = "3";

    public BindPhoneCodeApiParameter(String verfyCodetext) {
        userCode = verfyCodetext;
        // The device id is read once, here, so every map built from this object carries the id
        // current at construction.
        deviceId = DeviceInfoManager.getDeviceInfo().getDeviceId();
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        paramMap.put("user_code", new ApiParamMap.ParamData(NativeUtil.encrypt(userCode), true));
        paramMap.put("user_type", new ApiParamMap.ParamData(userType, true));
        paramMap.put("imei", new ApiParamMap.ParamData(deviceId, true));
        paramMap.put("encrypt", new ApiParamMap.ParamData("true", true));
        // Fixed value, like encrypt and user_type above; only user_code and imei vary between
        // instances.
        paramMap.put("is_no_need_sig", new ApiParamMap.ParamData("encrypt", true));
        return paramMap;
    }

}
