/*
 * Builds the request parameters with "type" fixed to "daily"; there are no constructor arguments
 * to vary it.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class MiddleCheckInRewardApiParameter implements ApiParameter {
    @Override // com.sybelio.network.api.ApiParameter
    public ApiParamMap buildParameter() {
        ApiParamMap apiParamMap = new ApiParamMap();
        apiParamMap.put("type", new ApiParamMap.ParamData("daily", true));
        return apiParamMap;
    }
}
