/*
 * Request parameter builder that always sends one client_name field, taken from a fixed client
 * name that no code here changes.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParamMap.ParamData;
import com.sybelio.network.api.ApiParameter;

public class MiddleGetPrivacyUpdateApiParameter implements ApiParameter {

	private String clientName = "17JuniorStu";

	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap mParamData = new ApiParamMap();
		mParamData.put("client_name", new ParamData(clientName, true));
		return mParamData;
	}

}
