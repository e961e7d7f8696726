/*
 * Maps the user-info reply onto UserInfo with Gson and keeps the raw body inside that UserInfo
 * through setRawData. The raw text is logged before the blank check.
 */
package com.Vellavio.mobile.homework.main.api;

import com.Vellavio.mobile.homework.library.useinfo.UserInfo;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

/**
 * 
 * 我的信息返回bean
 */
public class MyInfoApiResponseData extends YQZYApiResponseData {

	private static YrLogger logger = new YrLogger("MyInfoApiResponseData");

	private UserInfo myInfoItem;

	public static MyInfoApiResponseData parseRawData(String rawData) {
		logger.i(rawData);
		if (!Utils.isStrValid(rawData)) {
			return null;
		}
		MyInfoApiResponseData info_rs = new MyInfoApiResponseData();
		try {
			UserInfo myInfo = GsonUtils.getGsson().fromJson(rawData, UserInfo.class);
			// Any exception here or in the Gson mapping lands in the catch, which sets code 2002
			// and leaves myInfoItem null.
			myInfo.setRawData(rawData);
			info_rs.setMyInfoItem(myInfo);
			info_rs.setErrorCode(0);

		} catch (Exception e) {
			e.printStackTrace();
			info_rs.setErrorCode(2002);
		}
		return info_rs;
	}

	public UserInfo getMyInfoItem() {
		return myInfoItem;
	}

	public void setMyInfoItem(UserInfo myInfoItem) {
		this.myInfoItem = myInfoItem;
	}

}
