/*
 * Supplies an empty parameter set: the request carries no fields of its own, and each
 * buildParameter call returns a new empty ApiParamMap.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class MiddleO2OReportApiParameter implements ApiParameter {
    public MiddleO2OReportApiParameter() {
    }

    @Override
    public ApiParamMap buildParameter() {
        return new ApiParamMap();
    }
}
