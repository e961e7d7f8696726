/*
 * Request parameter builder that adds no fields; buildParameter returns a fresh, empty ApiParamMap
 * on every call.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class MiddleGetClassMatesApiParameter implements ApiParameter {

	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap mParamData = new ApiParamMap();
		return mParamData;
	}

}
