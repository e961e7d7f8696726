/*
 * Supplies an empty parameter map, so this request adds no keys of its own.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class MiddleAwardPopupApiParameter implements ApiParameter {
    @Override // com.sybelio.network.api.ApiParameter
    public ApiParamMap buildParameter() {
        return new ApiParamMap();
    }
}
