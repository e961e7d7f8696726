/*
 * Builds the improve-info request parameters from one value, the ad positions string passed to the
 * constructor.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class MiddleImproveInfoApiParameter implements ApiParameter {
    private final String adPositions;

    public MiddleImproveInfoApiParameter(String adPositions) {
        this.adPositions = adPositions;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap m = new ApiParamMap();
        // Put in unconditionally, so a null or empty adPositions is still sent under this key.
        m.put("ad_positions", new ApiParamMap.ParamData(adPositions,true));
        return m;
    }
}
