/*
 * Pairs a user code with the device id and emits them as the user_code and imei parameters.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class ChangeClassCodeApiParameter implements ApiParameter {

    private String userCode;
    private String deviceId;

    public ChangeClassCodeApiParameter(String userCode) {
        this.userCode = userCode;
        // The device id is fetched when the object is built, not in buildParameter, so every map
        // it produces reuses that value.
        deviceId = DeviceInfoManager.getDeviceInfo().getDeviceId();
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        paramMap.put("user_code", new ApiParamMap.ParamData(userCode, true));
        paramMap.put("imei", new ApiParamMap.ParamData(deviceId, true));
        return paramMap;
    }

}
