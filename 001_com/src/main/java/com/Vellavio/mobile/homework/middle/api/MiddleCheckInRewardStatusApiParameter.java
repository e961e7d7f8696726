/*
 * Builds the request parameters with "type" fixed to "daily"; every instance sends the same map.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class MiddleCheckInRewardStatusApiParameter implements ApiParameter {
    @Override // com.sybelio.network.api.ApiParameter
    public ApiParamMap buildParameter() {
        ApiParamMap apiParamMap = new ApiParamMap();
        apiParamMap.put("type", new ApiParamMap.ParamData("daily", true));
        return apiParamMap;
    }
}
