/*
 * Builds an empty ApiParamMap, so a request using it sends no parameters of its own. Each call
 * returns a new map.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class MiddleAdsApiParameters implements ApiParameter {

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap parameter = new ApiParamMap();
        return parameter;
    }
}
