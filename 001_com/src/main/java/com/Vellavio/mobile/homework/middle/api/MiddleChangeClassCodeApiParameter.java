/*
 * Sends this device's identifier under the "imei" key.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class MiddleChangeClassCodeApiParameter implements ApiParameter {
    private String code;
    /**
     * Read once when the object is constructed, so every call to buildParameter sends the same
     * value.
     */
    private String deviceId = DeviceInfoManager.getDeviceInfo().getDeviceId();

    @Override // com.sybelio.network.api.ApiParameter
    public ApiParamMap buildParameter() {
        ApiParamMap apiParamMap = new ApiParamMap();
        apiParamMap.put("imei", new ApiParamMap.ParamData(this.deviceId, true));
        return apiParamMap;
    }
}
