/*
 * Holds one verification code and sends it as the only parameter, verify_code, built with the flag
 * true.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class MiddleDeleteAccountApiParameter implements ApiParameter {

	private String verifyCode;

	public MiddleDeleteAccountApiParameter(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	@Override
	public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        // The wire key is verify_code, not the field name. The value is passed exactly as it was
        // given to the constructor.
        paramMap.put("verify_code", new ApiParamMap.ParamData(this.verifyCode, true));
        return paramMap;
	}
}
