/*
 * Turns a user code and a verification code into request fields. Only the user code passes through
 * NativeUtil.encrypt, the verification code is sent as typed, and the fixed "encrypt" and
 * "is_no_need_sig" pair is added. No user_type field is sent, unlike in LoginApiParameter.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.logger.YrLogger;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.NativeUtil;

/**
 * 
 * @description 使用验证码登录接口参数
 */
public class LoginWithPhoneApiParameter implements ApiParameter{

	private final String userCode;
	private final String verifyCode;

	YrLogger logger = new YrLogger("LoginWithPhoneApiParameter");
	
	
	public LoginWithPhoneApiParameter(String userCode, String verifyCode){
		this.userCode = userCode;
		this.verifyCode = verifyCode;
	}
	
	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap paramMap = new ApiParamMap();
		paramMap.put("user_code", new ApiParamMap.ParamData((NativeUtil.encrypt(userCode)), true));
		paramMap.put("verify_code", new ApiParamMap.ParamData(verifyCode, true ));
		paramMap.put("encrypt", new ApiParamMap.ParamData("true", true));
		paramMap.put("is_no_need_sig", new ApiParamMap.ParamData("encrypt", true));
		return paramMap;
	}

}
