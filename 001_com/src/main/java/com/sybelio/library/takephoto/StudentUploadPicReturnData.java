/*
 * Gson target for the upload response body; the uploader compares result with "success" and shows
 * message when an upload fails.
 */
package com.sybelio.library.takephoto;

import com.google.gson.annotations.SerializedName;

public class StudentUploadPicReturnData {
	@SerializedName("result")
	private String result;

	@SerializedName("message")
	private String message;

	@SerializedName("error_code")
	private String errorCode;

	public String getError_code() {
		return errorCode;
	}

	public String getMessage() {
		return message;
	}

	public String getResult() {
		return result;
	}

}
