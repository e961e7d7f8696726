/*
 * Pulls "session_key" from the reply JSON into the response. The code is 0 on success and 2002 if
 * the text is not a JSON object. Blank input returns null.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.utils.Utils;

import org.json.JSONObject;

/**
 * @description 修改密码返回
 */
public class PasswardMotifyResponseData extends YQZYApiResponseData {

	private String sessionKey;

	public static PasswardMotifyResponseData parseRawData(String rawData) {
		if (!Utils.isStrValid(rawData)) {
			return null;
		}
		PasswardMotifyResponseData response_data =  new PasswardMotifyResponseData();
		try {
			JSONObject resultJson = new JSONObject(rawData);
			String sessionkey = resultJson.optString("session_key");
			response_data.setSessionKey(sessionkey);
			response_data.setErrorCode(0);

		} catch (Exception e) {
			response_data.setErrorCode(2002);
		}
		return response_data;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	
	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

}
