/*
 * Builds the fields for an unfreeze-code request: the user id as decimal text plus a device id.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class UnFreezeCodeApiParameter implements ApiParameter {
    private long userId;
    private String imei;

    public UnFreezeCodeApiParameter(long userId) {
        this.userId = userId;
        // The device id is read once, when the object is built, and every later buildParameter
        // call on it reuses that value.
        this.imei = DeviceInfoManager.getDeviceInfo().getDeviceId();
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap map = new ApiParamMap();
        map.put("user_id", new ApiParamMap.ParamData(""+userId, true));
        map.put("imei", new ApiParamMap.ParamData(imei, true));
        return map;
    }
}
