/*
 * Collects the registration fields and builds the final request map. The user code and password
 * are encrypted. The verification code, real name and invitor id go as given, and the nick name is
 * sent as text. Fixed values fill "_cid" and "avatar_dat". The class id is added only when it is
 * non-zero, and teacher_id uses the three-argument ParamData form.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.logger.YrLogger;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.NativeUtil;

/**
 * 
 * @description 注册密码阶段的参数
 */
public class RegisterPwdApiParameter implements ApiParameter {

	private String userType;
	private final String userCode;
	private final String password;
	private final String verifyCode;
	private final String nickName;
	private final String invitorId;
	private final String realName;
	private final String cid = "18-1-0";
	private final String teacherId;
	private final long clazzId;
	private final String avatar;
	YrLogger logger = new YrLogger("RegisterCodeApiParameter");

	public RegisterPwdApiParameter(String userCode, String userType, String verifyCode, String password, String nickName, String realName, String invitorId, long clazzId, String avatar, String teacherId) {
		// This default is replaced two lines below by the userType argument, so the caller's value
		// is what gets sent.
		this.userType = "3";
		this.userCode = userCode;
		this.userType = userType;
		this.verifyCode = verifyCode;
		this.password = password;
		this.nickName = nickName;
		this.realName = realName;
		this.invitorId = invitorId;
		this.clazzId = clazzId;
		this.avatar = avatar;
		this.teacherId = teacherId;

	}

	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap paramMap = new ApiParamMap();
		paramMap.put("user_type", new ApiParamMap.ParamData(userType, true));
		paramMap.put("user_code", new ApiParamMap.ParamData((NativeUtil.encrypt(userCode)), true));
		paramMap.put("passwd", new ApiParamMap.ParamData((NativeUtil.encrypt(password)), true));
		paramMap.put("verify_code", new ApiParamMap.ParamData(verifyCode, true));
		// String concatenation turns a null nick name into the text "null" rather than passing
		// null through.
		paramMap.put("nick_name", new ApiParamMap.ParamData("" + nickName, true));
		paramMap.put("real_name", new ApiParamMap.ParamData(realName, true));
		paramMap.put("invitor_id", new ApiParamMap.ParamData((invitorId), true));
		// avatar_dat is always sent as an empty string, whatever the constructor received.
		paramMap.put("avatar_dat", new ApiParamMap.ParamData("", true));
		paramMap.put("_cid", new ApiParamMap.ParamData(cid, true));
		// Example: clazzId 0 leaves out clazz_id, while 7 sends clazz_id="7".
		if (clazzId != 0) {
			paramMap.put("clazz_id", new ApiParamMap.ParamData("" + clazzId, true));
		}
		paramMap.put("teacher_id", new ApiParamMap.ParamData(teacherId, true, false));
		paramMap.put("encrypt", new ApiParamMap.ParamData("true", true));
		paramMap.put("is_no_need_sig", new ApiParamMap.ParamData("encrypt", true));
		return paramMap;
	}

}
