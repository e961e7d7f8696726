/*
 * Builds parameters for a request that sends none: buildParameter returns a new, empty ApiParamMap
 * on each call.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class MiddleCurrentLearnListApiParameter implements ApiParameter {
    @Override
    public ApiParamMap buildParameter() {
        return new ApiParamMap();
    }
}
