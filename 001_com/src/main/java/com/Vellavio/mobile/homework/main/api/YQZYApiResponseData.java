/*
 * Holds the business result of an API call: an error code that stays -1 until set, an error
 * message and the raw body, next to the base class's own error code.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.network.api.ApiResponseData;

/**
 * api响应基类
 * 
 * 
 */
public class YQZYApiResponseData extends ApiResponseData {
 
    // 错误代码,
	private int businessErrorCode = -1;
    // 错误信息
	private String errorMessage;
	// 请求内容
	private String rawData;

    /**
     * 根据返回的原始内容初始化返回类
     */
	public static YQZYApiResponseData parseRawData(String source) {
		// Ignores source and returns an empty instance with the base error code 0 and
		// businessErrorCode still -1.
		YQZYApiResponseData main = new YQZYApiResponseData();
		main.setErrorCode(0);
		return main;
	}

	public int getBusinessErrorCode() {
		return businessErrorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getRawData() {
		return rawData;
	}

	public void setBusinessErrorCode(int businessErrorCode) {
		this.businessErrorCode = businessErrorCode;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setRawData(String rawData) {
		this.rawData = rawData;
	}
}
