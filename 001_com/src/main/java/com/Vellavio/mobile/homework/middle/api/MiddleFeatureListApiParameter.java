/*
 * Gives an empty parameter set: the no-argument constructor stores nothing, and buildParameter
 * returns a fresh, empty ApiParamMap on each call.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class MiddleFeatureListApiParameter implements ApiParameter {

	public MiddleFeatureListApiParameter() {
	}

	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap map = new ApiParamMap();
		return map;
	}
}
