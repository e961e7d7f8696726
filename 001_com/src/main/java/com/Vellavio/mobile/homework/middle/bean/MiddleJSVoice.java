/*
 * Carries a voice recording's id, url and duration, plus an error code, error message and success
 * flag, under the JSON keys Gson uses.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.google.gson.annotations.SerializedName;

public class MiddleJSVoice {

    @SerializedName(value = "errCode")
    private String errCode = "";
    @SerializedName(value = "errMsg")
    private String errMsg = "";
    @SerializedName(value = "success")
    private boolean success = true;
    /**
     * Set only through the constructor; no getter or setter reads or changes it afterwards.
     */
    @SerializedName(value = "duration")
    private long duration = 0L;

    @SerializedName(value = "id")
    private String voiceId ;
    @SerializedName(value = "url")
    private String voiceUrl ;

    /**
     * With no no-arg constructor, Gson builds instances without running the field initializers.
     * Parsed objects that lack errCode, errMsg or success therefore get null, null and false
     * instead of "", "" and true.
     */
    public MiddleJSVoice(String voiceId, String voiceUrl, long duration) {
        this.voiceId = voiceId;
        this.voiceUrl = voiceUrl;
        this.duration = duration;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getId() {
        return voiceId;
    }

    public String getUrl() {
        return voiceUrl;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setId(String id) {
        this.voiceId = id;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setUrl(String url) {
        this.voiceUrl = url;
    }
}
