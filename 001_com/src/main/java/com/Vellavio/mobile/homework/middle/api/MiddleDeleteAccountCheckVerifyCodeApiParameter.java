/*
 * Wraps one verification code and sends it as the single request parameter verify_code, built with
 * the flag true.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class MiddleDeleteAccountCheckVerifyCodeApiParameter implements ApiParameter {

	private String verifyCode;

	public MiddleDeleteAccountCheckVerifyCodeApiParameter(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	@Override
	public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        // The key and flag match the account-deletion parameter class, so both send the code the
        // same way.
        paramMap.put("verify_code", new ApiParamMap.ParamData(this.verifyCode, true));
		return paramMap;
	}
}
