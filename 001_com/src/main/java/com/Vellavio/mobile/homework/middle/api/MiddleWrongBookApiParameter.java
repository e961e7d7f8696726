/*
 * Builds an empty parameter map, so the wrong-book request carries no fields of its own.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class MiddleWrongBookApiParameter implements ApiParameter {

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap params = new ApiParamMap();
        return params;
    }

}
