/*
 * Builds request fields for a code request tied to a user code. The user code is encrypted and
 * user type is fixed at "3". The device id is added, and the encrypt flag pair follows.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.logger.YrLogger;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.NativeUtil;

public class ModifyCodeApiParameter implements ApiParameter{

	private String userCode;
	private String userType = "3";
	YrLogger logger = new YrLogger("ModifyCodeApiParameter");
	private String imei;

	public ModifyCodeApiParameter(String codeString){
		this.userCode = codeString;
		// The device id is captured once, at construction, and each buildParameter call reuses it.
		imei = DeviceInfoManager.getDeviceInfo().getDeviceId();
	}
	
	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap paramMap = new ApiParamMap();
		paramMap.put("user_code", new ApiParamMap.ParamData(NativeUtil.encrypt(userCode), true));
		paramMap.put("user_type", new ApiParamMap.ParamData(userType, true));
		paramMap.put("imei", new ApiParamMap.ParamData(imei, true));
		paramMap.put("encrypt", new ApiParamMap.ParamData("true", true));
		paramMap.put("is_no_need_sig", new ApiParamMap.ParamData("encrypt", true));
		return paramMap;
	}

}
