/*
 * Builds the binding-status request. The user code is encrypted, the teacher id is added only when
 * it is not "0", and the encrypt flag pair follows.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.NativeUtil;

/**
 * 
 * @description 获取绑定状态的API
 */
public class MobileBindingCheckApiParameter implements ApiParameter{
	private String userCode;
	private String teacherId;
	
	public MobileBindingCheckApiParameter(String userCode,String teacherId){
		this.userCode = userCode;
		this.teacherId = teacherId;
	}
	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap paramMap = new ApiParamMap();
		paramMap.put("user_code", new ApiParamMap.ParamData((NativeUtil.encrypt(userCode)), true));
		// Example: teacherId "0" sends no teacher_id field, while "15" sends teacher_id=15. A null
		// teacherId throws NullPointerException here.
		if(!teacherId.equals("0")) {
			paramMap.put("teacher_id", new ApiParamMap.ParamData(teacherId, true));
		}
		paramMap.put("encrypt", new ApiParamMap.ParamData("true", true));
		paramMap.put("is_no_need_sig", new ApiParamMap.ParamData("encrypt", true));
		return paramMap;
	}
	
	
}
