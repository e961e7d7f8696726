/*
 * Builds an empty parameter map; this request contributes no keys.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class MiddleBannerApiParameter implements ApiParameter {
    @Override // com.sybelio.network.api.ApiParameter
    public ApiParamMap buildParameter() {
        return new ApiParamMap();
    }
}
