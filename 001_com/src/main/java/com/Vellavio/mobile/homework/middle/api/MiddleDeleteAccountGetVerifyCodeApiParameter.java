/*
 * Produces parameters for a request with no fields: the constructor stores nothing, and
 * buildParameter returns a fresh, empty ApiParamMap on each call.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class MiddleDeleteAccountGetVerifyCodeApiParameter implements ApiParameter {

	public MiddleDeleteAccountGetVerifyCodeApiParameter() {
	}

	@Override
	public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        return paramMap;
	}
}
