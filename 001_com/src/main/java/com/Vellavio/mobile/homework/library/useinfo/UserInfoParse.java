/*
 * Turns the raw profile response text into a UserInfoApiResponseData: invalid JSON yields null, a
 * "success" result is parsed in full, and any other result yields an otherwise empty data object
 * holding the server message and the numeric result code. Codes 900 and 910 also show an error
 * dialog, and 900 first marks the user as logged out.
 */
package com.Vellavio.mobile.homework.library.useinfo;

import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.Vellavio.mobile.homework.library.view.StudentDialog;
import com.sybelio.network.api.ApiDataParser;
import com.sybelio.network.api.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoParse <R extends UserInfoApiResponseData> implements ApiDataParser<R> {

	private final static String SUCCESS_RESULT = "success";
	
	/**
	 * Callers must handle a null return, which happens only when the text is not valid JSON; the
	 * exception is printed, not rethrown.
	 */
	@Override
	public final R parse(String rawData) throws ApiException {
		R result = null;
		JSONObject jsonInfo;
		try {
			jsonInfo = new JSONObject(rawData);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		
		// A missing "result" key gives an empty string, so such a response takes the failure path.
		String result_code = jsonInfo.optString(CommonResponse.RES_RESULT_CODE.mText);
		result = (R) new UserInfoApiResponseData();
		if (result_code.equals(SUCCESS_RESULT)) {
			result = (R) UserInfoApiResponseData.parseRawData(rawData);
		} else {
			if ("900".equals(result_code)) {
				UserInfoManager.setLoginStatus(false);
				try {
					String errorInfo = jsonInfo.optString(CommonResponse.RES_ERROR_MESSAGE.mText);
					StudentDialog.showErrorDialog(errorInfo, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if ("910".equals(result_code)) {
				try {
					String errorInfo = jsonInfo.optString(CommonResponse.RES_ERROR_MESSAGE.mText);

					StudentDialog.showErrorDialog(errorInfo, false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if ("410".equals(result_code)) {
			}
			result.setErrorMsg(jsonInfo.optString(CommonResponse.RES_ERROR_MESSAGE.mText));
			// Stays -1 when the code is not numeric, e.g. an empty code makes Integer.valueOf
			// throw, while "900" becomes 900.
			int businessErrorCode = -1;
			try{
				businessErrorCode = Integer.valueOf(result_code);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			result.setErrorCode(0);
			result.setBusinessErrorCode(businessErrorCode);

			result.setErrorMsg(jsonInfo.optString(CommonResponse.RES_ERROR_MESSAGE.mText));
		}
		return result;
	}

	enum CommonResponse {
		RES_RESULT_CODE("result"),
		RES_ERROR_ERROR_CODE("error_code"),
		RES_ERROR_OK_BTN("ok_button"),
		RES_ERROR_DOWNLOAD_URL("ok_button_action"),
		RES_ERROR_CANCEL_BUTTON("cancel_button"),
		RES_ERROR_MESSAGE("message"),
		;
		
		public String mText;
		CommonResponse(String text) {
			mText = text;
		}
	}
}
