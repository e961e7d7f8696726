/*
 * Holds an upload response, with each field filled from the JSON key named in its SerializedName
 * annotation: an error code, a message, a result string and a map from keys to lists of file
 * strings.
 */
package com.sybelio.library.takephoto;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class HomeworkUploadInfo {

	@SerializedName("errorCode")
	private int errorCode;
	/**
	 * Stays null when the response has no files key.
	 */
	@SerializedName("files")
	private Map<String, List<String>> files;
	@SerializedName("message")
	private String message;
	@SerializedName("result")
	private String result;

	public int getErrorCode() {
		return errorCode;
	}

	public Map<String, List<String>> getFiles() {
		return files;
	}

	public String getMessage() {
		return message;
	}

	public String getResult() {
		return result;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setFiles(Map<String, List<String>> fileMap) {
		this.files = fileMap;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
