/*
 * Holds a raw response body together with an error message and a business error code. parseRawData
 * logs the raw text and returns null for input that Utils.isStrValid rejects. Otherwise it wraps
 * the whole body, unparsed, with error code 0.
 */
package com.sybelio.base.request;

import com.sybelio.logger.YrLogger;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Utils;

public class BaseCommonRequestApiResponseData extends ApiResponseData {
	private static YrLogger mYrLogger = new YrLogger("BaseCommonRequestApiResponseData");
	private String mErrorMsg = "";
	private int mBusinessErrorCode;
	
	private String resultData;
	
	public static BaseCommonRequestApiResponseData parseRawData(String rawData) {
		mYrLogger.i(rawData);
		if (!Utils.isStrValid(rawData)) {
			return null;
		}

		BaseCommonRequestApiResponseData commonRequestApiResponseData = new BaseCommonRequestApiResponseData();
		commonRequestApiResponseData.setResultData(rawData);
		// Any valid body gets error code 0; the business error code and the message keep their
		// defaults, 0 and empty, until a caller sets them.
		commonRequestApiResponseData.setErrorCode(0);

		return commonRequestApiResponseData;
	}
	
	public int getBusinessErrorCode() {
		return mBusinessErrorCode;
	}

	public String getErrorMsg() {
		return mErrorMsg;
	}

	public String getResultData() {
		return resultData;
	}
	
	public void setBusinessErrorCode(int mBusinessErrorCode) {
		this.mBusinessErrorCode = mBusinessErrorCode;
	}

	public void setErrorMsg(String mErrorMsg) {
		this.mErrorMsg = mErrorMsg;
	}

	public void setResultData(String resultData) {
		this.resultData = resultData;
	}

}
