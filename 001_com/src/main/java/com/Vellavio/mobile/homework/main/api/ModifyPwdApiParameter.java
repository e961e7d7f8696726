/*
 * Packs the user code, verification code and new password into request fields. The user code and
 * password go through NativeUtil.encrypt, while the verification code is sent as typed, alongside
 * user type "3" and the encrypt flag pair.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.logger.YrLogger;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.NativeUtil;

public class ModifyPwdApiParameter implements ApiParameter{

	private  final String verifyCode;
	private  final String userCode;
	private  final String password;
	private  final String userType = "3";

	/**
	 * The logger tag reads "RegisterCodeApiParameter", so this class's log entries appear under
	 * that name.
	 */
	YrLogger logger = new YrLogger("RegisterCodeApiParameter");

	public ModifyPwdApiParameter(String userCode, String verifyCode, String password){
		this.userCode = userCode;
		this.verifyCode = verifyCode;
		this.password = password;
	}
	
	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap paramMap = new ApiParamMap();
		paramMap.put("user_type", new ApiParamMap.ParamData(userType, true));
		paramMap.put("user_code", new ApiParamMap.ParamData(NativeUtil.encrypt(userCode), true));
		paramMap.put("passwd", new ApiParamMap.ParamData(NativeUtil.encrypt(password), true));
		paramMap.put("encrypt", new ApiParamMap.ParamData("true", true));
		paramMap.put("verify_code", new ApiParamMap.ParamData(verifyCode, true));
		paramMap.put("is_no_need_sig", new ApiParamMap.ParamData("encrypt", true));
		return paramMap;
	}

}
