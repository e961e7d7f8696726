/*
 * Wraps a string the caller has already prepared as the single "data" parameter of the recognition
 * result request, without formatting it.
 */
package com.sybelio.library.papercalculaterecognition.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class OrcResultApiParameter implements ApiParameter {
    private String data;

    public OrcResultApiParameter(String data) {
        this.data = data;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        paramMap.put("data", new ApiParamMap.ParamData(data, true));
        return paramMap;
    }
}
