/*
 * Maps the registration reply onto MyRegisterItem with Gson and also keeps the raw body on the
 * response object itself. Blank input gives null.
 */
package com.Vellavio.mobile.homework.main.api;

import com.Vellavio.mobile.homework.main.bean.MyRegisterItem;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

/**
 * 
 * 注册返回bean
 */
public class RegisterApiResponseData extends YQZYApiResponseData {

	private MyRegisterItem myRegisterItem;

	public static RegisterApiResponseData parseRawData(String rawData) {
		if (!Utils.isStrValid(rawData)) {
			return null;
		}
		RegisterApiResponseData responseData = new RegisterApiResponseData();
		try {
			MyRegisterItem myInfo = GsonUtils.getGsson().fromJson(rawData, MyRegisterItem.class);
			responseData.setMyRegisterItem(myInfo);
			// The raw text is stored only after the mapping succeeds, so a 2002 response gets no
			// raw body from this method.
			responseData.setRawData(rawData);
			responseData.setErrorCode(0);
		} catch (Exception e) {
			e.printStackTrace();
			responseData.setErrorCode(2002);
		}
		return responseData;
	}

	public MyRegisterItem getMyRegisterItem() {
		return myRegisterItem;
	}

	public void setMyRegisterItem(MyRegisterItem myRegisterItem) {
		this.myRegisterItem = myRegisterItem;
	}
}
