/*
 * Carries four identifiers and writes them into the request map under the keys soid, employeeId,
 * customerId and satisfactionId, each built with the flag false.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class MiddleCustomServiceEvaluateApiParameter implements ApiParameter {

	private String soid;
	private String employeeId;
	private String customerId;
	private String satisfactionId;

	public MiddleCustomServiceEvaluateApiParameter(String soid,String employeeId,String customerId,String satisfactionId) {
        this.soid = soid;
        this.employeeId = employeeId;
        this.customerId = customerId;
        this.satisfactionId = satisfactionId;
	}

	@Override
	public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        // Prefixing "" makes soid and employeeId into strings, so a null becomes the text "null".
        // customerId and satisfactionId, by contrast, are passed as they are.
        paramMap.put("soid", new ApiParamMap.ParamData("" + soid, false));
        paramMap.put("employeeId", new ApiParamMap.ParamData("" + employeeId, false));
        paramMap.put("customerId", new ApiParamMap.ParamData(customerId, false));
        paramMap.put("satisfactionId", new ApiParamMap.ParamData(satisfactionId, false));
        return paramMap;
	}
}
