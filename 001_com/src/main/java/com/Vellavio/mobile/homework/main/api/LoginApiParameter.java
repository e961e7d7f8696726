/*
 * Holds a user code and password and turns them into the login request map. Both values pass
 * through NativeUtil.encrypt, and a fixed user type of "3" and the "encrypt" flag fields are
 * added.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.logger.YrLogger;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.NativeUtil;

public class LoginApiParameter implements ApiParameter {

	private final String userCode;
	private final String password;

	YrLogger logger = new YrLogger("LoginApiParameter");

	public LoginApiParameter(String userCode, String password) {
		this.userCode = userCode;
		this.password = password;
	}

	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap paramMap = new ApiParamMap();
		// Values are encrypted on each buildParameter call, not when the object is constructed.
		paramMap.put("passwd", new ApiParamMap.ParamData(NativeUtil.encrypt(password), true));
		paramMap.put("user_code", new ApiParamMap.ParamData((NativeUtil.encrypt(userCode)), true));
		paramMap.put("user_type", new ApiParamMap.ParamData(userType, true));
		paramMap.put("encrypt", new ApiParamMap.ParamData("true", true));
		paramMap.put("is_no_need_sig", new ApiParamMap.ParamData("encrypt", true));

		return paramMap;
	}

	/**
	 * Although it is declared after buildParameter, this is an instance field initializer, so it
	 * is already set when the object is built.
	 */
	private final String userType = "3";
}
