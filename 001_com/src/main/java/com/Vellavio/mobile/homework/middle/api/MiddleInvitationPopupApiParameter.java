/*
 * Supplies an empty parameter map for the invitation popup call; it has no fields or constructor
 * arguments.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class MiddleInvitationPopupApiParameter implements ApiParameter {

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap m = new ApiParamMap();
        return m;
    }
}
