/*
 * Gson model of an upload response: a map of file lists keyed by type, plus a result string, a
 * message and an error code. Each field is bound to the JSON key named in its @SerializedName.
 */
package com.Vellavio.mobile.homework.library.takeimage;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class HomeworkUploadInfo {

    @SerializedName("files")
    private Map<String, List<String>> files;

    @SerializedName("result")
    private String result;

    @SerializedName("message")
    private String message;

    /**
     * Stays 0 when the key is absent from the JSON.
     */
    @SerializedName("errorCode")
    private int errorCode;

    public void setFiles(Map<String, List<String>> map) {
        this.files = map;
    }

    public Map<String, List<String>> getFiles() {
        return files;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

}
