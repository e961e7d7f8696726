/*
 * Builds the request fields for a confirmation-number call from a phone number, a device id and a
 * user type. The phone number is passed through NativeUtil.encrypt before it is sent, and fixed
 * "encrypt" and "is_no_need_sig" fields go alongside it.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParamMap.ParamData;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.NativeUtil;

public class MiddleGetConfirmNumApiParameter implements ApiParameter {
	
	/**
	 * Defaults to 3 and is sent as its decimal string, so "3" unless setmUserType changes it.
	 */
	private int mUserType = 3;
	private String mTeleNum;
	private String mImei;

	/**
	 * Leaves the phone number and device id null until their setters are called.
	 */
	public MiddleGetConfirmNumApiParameter() {
	}
	
	public String getmImei() {
		return mImei;
	}

	public String getmTeleNum() {
		return mTeleNum;
	}

	public int getmUserType() {
		return mUserType;
	}

	public void setmImei(String imei) {
		this.mImei = imei;
	}

	public void setmTeleNum(String teleNum) {
		this.mTeleNum = teleNum;
	}

	public void setmUserType(int userType) {
		this.mUserType = userType;
	}

	public MiddleGetConfirmNumApiParameter(String teleNum){
		this.mTeleNum = teleNum;
		// The device id is read once here, at construction, not when buildParameter runs.
		this.mImei = DeviceInfoManager.getDeviceInfo().getDeviceId();
	}

	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap mParamData = new ApiParamMap();
		mParamData.put("user_type", new ParamData(mUserType+"", true));
		mParamData.put("user_code", new ParamData(NativeUtil.encrypt(mTeleNum), true));
		mParamData.put("imei", new ParamData(mImei, true));
		mParamData.put("encrypt", new ParamData("true", true));
		mParamData.put("is_no_need_sig", new ParamData("encrypt", true));
		return mParamData;
	}

}
