/*
 * Parses the login-code reply as a JSON object and records only whether its "user_account_status"
 * equals UserInfo.LOGIN_ACCOUNT_EXCEPTION_FORBIDDEN. Blank input gives null.
 */
package com.Vellavio.mobile.homework.main.api;

import com.Vellavio.mobile.homework.library.useinfo.UserInfo;
import com.sybelio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginCodeApiResponseData extends YQZYApiResponseData {

	private boolean forbidden;

	public static LoginCodeApiResponseData parseRawData(String rawData) {
		if (!Utils.isStrValid(rawData)) {
			return null;
		}
		LoginCodeApiResponseData responseData = new LoginCodeApiResponseData();
		try {
			JSONObject codeJson = new JSONObject(rawData);
			// A missing status falls back to the default given here, so the flag is set only on an
			// exact, case-sensitive match with the constant.
			boolean isforbidden = codeJson.optString("user_account_status", "")
					.equals(UserInfo.LOGIN_ACCOUNT_EXCEPTION_FORBIDDEN);
			responseData.setmIsforbidden(isforbidden);
			responseData.setErrorCode(0);
		} catch (JSONException e) {
			// On text that is not a JSON object, the code becomes 2002 and the forbidden flag
			// keeps its default of false.
			responseData.setErrorCode(2002);
			e.printStackTrace();
		}
		return responseData;
	}

	public boolean ismIsforbidden() {
		return forbidden;
	}

	public void setmIsforbidden(boolean forbidden) {
		this.forbidden = forbidden;
	}
}
