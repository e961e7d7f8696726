/*
 * Gson-mapped picture result that carries an id, a full and a thumbnail URL, an error code and
 * message, and a success flag.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.google.gson.annotations.SerializedName;

public class MiddleJSPicture {
    @SerializedName("id")
    private String id;
    @SerializedName("url")
    private String url;
    @SerializedName("thumb_url")
    private String thumbUrl;
    /**
     * Defaults describe a success: both error strings empty and success true, until setErrCode,
     * setErrMsg or setSuccess change them.
     */
    @SerializedName("errCode")
    private String errCode = "";
    @SerializedName("errMsg")
    private String errMsg = "";
    @SerializedName("success")
    private boolean success = true;

    /**
     * Sets only the id and the two URLs; the error fields keep their success defaults, so new
     * MiddleJSPicture("a", u, t).isSuccess() is true.
     */
    public MiddleJSPicture(String id, String url, String thumbUrl) {
        this.id = id;
        this.url = url;
        this.thumbUrl = thumbUrl;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getId() {
        return id;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getUrl() {
        return url;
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
        this.id = id;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
