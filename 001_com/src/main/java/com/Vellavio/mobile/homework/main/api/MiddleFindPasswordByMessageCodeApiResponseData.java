/*
 * Reads the interim reply of the find-password-by-code check as a JSON object. It copies the
 * reply's "result" and "message" strings into the response and sets code 0. Null comes back for
 * blank input.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 根据验证码验证的中间返回bean
 */
public class MiddleFindPasswordByMessageCodeApiResponseData extends YQZYApiResponseData {

	private String message;
	private String result;

	public static MiddleFindPasswordByMessageCodeApiResponseData parseRawData(String rawData) {
		if (!Utils.isStrValid(rawData)) {
			return null;
		}
		MiddleFindPasswordByMessageCodeApiResponseData response_data  = new MiddleFindPasswordByMessageCodeApiResponseData();
		try {
			JSONObject resultJson = new JSONObject(rawData);
			// optString without a fallback gives an empty string for an absent key, so after a
			// successful parse neither field is null.
			String result = resultJson.optString("result");
			String message = resultJson.optString("message");
			response_data.setResult(result);
			response_data.setMessage(message);
			response_data.setErrorCode(0);
		} catch (JSONException e) {
			e.printStackTrace();
			// Text that is not a JSON object leaves both fields null and sets code 2002.
			response_data.setErrorCode(2002);
		}
		return response_data;
	}

	public String getMessage() {
		return message;
	}

	public String getResult() {
		return result;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setResult(String result) {
		this.result = result;
	}

}
