/*
 * Builds the request map for asking for a login code. The user code is sent as given, without
 * encryption, together with user type "3" and the device id.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.logger.YrLogger;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class LoginCodeApiParameter implements ApiParameter{

	private String userCode;
	private String userType = "3";
	YrLogger logger = new YrLogger("LoginCodeApiParameter");
	private String imei;

	public LoginCodeApiParameter(String userCode){
		this.userCode = userCode;
		// The device id is read once here, so every later buildParameter call reuses this value.
		imei = DeviceInfoManager.getDeviceInfo().getDeviceId();
	}

	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap paramMap = new ApiParamMap();
		paramMap.put("user_code", new ApiParamMap.ParamData(userCode, true));
		paramMap.put("user_type", new ApiParamMap.ParamData(userType, true));
		paramMap.put("imei", new ApiParamMap.ParamData(imei, true));
		return paramMap;
	}

}
