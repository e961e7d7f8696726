package com.Vellavio.mobile.homework.middle.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Minimal JSON result with a success flag and a result string. Since success is a primitive, a
 * response lacking that key reads as false.
 */
public class MiddleBaseInfo {

    @SerializedName("success")
    private boolean success;
    @SerializedName("result")
    private String result;

    public String getResult() {
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }


}
