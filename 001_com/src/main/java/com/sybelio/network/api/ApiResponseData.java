/*
 * Base class for parsed API results, carrying an error code where only 0 means the data is valid.
 */
package com.sybelio.network.api;

@Deprecated
public class ApiResponseData implements Cloneable {
	private int mErrorCode;

	public ApiResponseData(int errorCode) {
		mErrorCode = errorCode;
	}

	/**
	 * Defaults to 2004, so a result stays invalid until its code is set to 0.
	 */
	public ApiResponseData() {
		this(2004);
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	public boolean isDataValidate() {
		return mErrorCode == 0;
	}

	public void setErrorCode(int errorCode) {
		mErrorCode = errorCode;
	}

	@Override
	public Object clone() {
		ApiResponseData ret = null;
		try {
			ret = (ApiResponseData) super.clone();
			ret.mErrorCode = mErrorCode;
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return ret;
	}
}
