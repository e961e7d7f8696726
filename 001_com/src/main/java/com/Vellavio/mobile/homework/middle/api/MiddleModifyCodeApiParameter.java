/*
 * Builds the request parameters for one user code. The code is passed through NativeUtil.encrypt,
 * and the device id is read once at construction. Each buildParameter call puts these, with fixed
 * user type and flag values, into a new ApiParamMap.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.logger.YrLogger;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.NativeUtil;

public class MiddleModifyCodeApiParameter implements ApiParameter {
    private String userCode;

    private String userType = "3";

    private String deviceId;

    YrLogger logger = new YrLogger("ModifyCodeApiParameter");

    public MiddleModifyCodeApiParameter(String userCode) {
        this.userCode = userCode;

        // The device id is captured when the object is built, not when parameters are built, so a
        // reused instance keeps its first value.
        this.deviceId = DeviceInfoManager.getDeviceInfo().getDeviceId();
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        {
            // Only user_code goes through NativeUtil.encrypt; user_type and imei are sent as
            // stored.
            paramMap.put("user_code", new ApiParamMap.ParamData(NativeUtil.encrypt(userCode), true));
            paramMap.put("user_type", new ApiParamMap.ParamData(userType, true));
            paramMap.put("imei", new ApiParamMap.ParamData(deviceId, true));
            paramMap.put("encrypt", new ApiParamMap.ParamData("true", true));
            paramMap.put("is_no_need_sig", new ApiParamMap.ParamData("encrypt", true));
        }
        return paramMap;
    }
}
