/*
 * Builds the registration-code request from several fields. These are user type "3", the encrypted
 * user code, the teacher id only when it is not "0", the device id read at construction, and the
 * encrypt flag pair.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.logger.YrLogger;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.NativeUtil;

/**
 * @description 注册验证码参数
 */
public class RegisterCodeApiParameter implements ApiParameter {

	private String userCode;
	private String teacherId;
	private String imei;
	private String userType = "3";
	YrLogger logger = new YrLogger("RegisterCodeApiParameter");

	public RegisterCodeApiParameter(String codeString, String teacherId) {
		this.userCode = codeString;
		this.teacherId = teacherId;
		imei = DeviceInfoManager.getDeviceInfo().getDeviceId();
	}

	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap paramMap = new ApiParamMap();
		paramMap.put("user_type", new ApiParamMap.ParamData(userType, true));
		paramMap.put("user_code", new ApiParamMap.ParamData(NativeUtil.encrypt(userCode), true));
		// Example: teacherId "0" omits teacher_id, while "42" adds teacher_id=42. A null teacherId
		// throws here, so having no teacher has to be signalled with "0".
		if (!teacherId.equals("0")) {
			paramMap.put("teacher_id", new ApiParamMap.ParamData(teacherId, true));
		}
		paramMap.put("imei", new ApiParamMap.ParamData(imei, true));
		paramMap.put("encrypt", new ApiParamMap.ParamData("true", true));
		paramMap.put("is_no_need_sig", new ApiParamMap.ParamData("encrypt", true));
		return paramMap;
	}

}
