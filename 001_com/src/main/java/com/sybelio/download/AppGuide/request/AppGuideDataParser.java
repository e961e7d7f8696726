/*
 * Parses an HTTP response body into a response object. The body must be JSON whose "result" field
 * equals "success"; otherwise a response carrying only an error code is returned. On success the
 * whole body is handed by reflection to AppDownLoadInfoApiResponseData's static parseRawData. A
 * body that is not valid JSON yields null.
 */
package com.sybelio.download.AppGuide.request;

import com.sybelio.network.api.ApiDataParser;
import com.sybelio.network.api.ApiException;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

public class AppGuideDataParser<R extends ApiResponseData> implements
		ApiDataParser<R> {

	/***
	 * 返回值
	 */
	private static final String RESULT_STATE_SUCCESS = "success";

	/**
	 * Keys of the response envelope; parse reads only result and error_code.
	 */
	enum CommonResponse {
		RES_RESULT_CODE("result"),
		RES_ERROR_ERROR_CODE("error_code"),
		RES_ERROR_MESSAGE("message"),
		RES_VERSION("version"),
		RES_DEVICE("device"),
		RES_DATA("data");

		public String mText = "";

		CommonResponse(String text) {
			this.mText = text;
		}
	}

	/**
	 * Finds parseRawData(String) by reflection and invokes it with a null receiver, so it must be
	 * static. Any lookup, access or parsing exception is printed and the result becomes null.
	 */
	public static ApiResponseData parseBodyByType(String httpRespBody) {
		ApiResponseData data = null;
		try {
			Method m = AppDownLoadInfoApiResponseData.class
					.getMethod("parseRawData",
							new Class[] { String.class });
			data = (ApiResponseData) m.invoke(null, httpRespBody);
		} catch (Exception e) {
			e.printStackTrace();
			data = null;
		}
		return data;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final R parse(String httpRespBody) throws ApiException {
		ApiResponseData rawRet = new ApiResponseData();
		rawRet.setErrorCode(0);

		JSONObject jsonResp = null;
		try {
			jsonResp = new JSONObject(httpRespBody);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		rawRet = new AppDownLoadInfoApiResponseData();
		// 先判断result的code
		String resultCodeStr = jsonResp
				.optString(CommonResponse.RES_RESULT_CODE.mText);
		// 如果返回值出错
		if (Utils.isStringEmpty(resultCodeStr)
				|| !resultCodeStr.equals(RESULT_STATE_SUCCESS)) {
			// A missing error_code defaults to -1, so {"result":"fail"} yields error code -1.
			rawRet.setErrorCode(jsonResp.optInt(
					CommonResponse.RES_ERROR_ERROR_CODE.mText, -1));
			return (R) rawRet;
		}

		// The cast is unchecked: whatever R is, the object is an AppDownLoadInfoApiResponseData or
		// null.
		return (R) parseBodyByType(httpRespBody);
	}
}
