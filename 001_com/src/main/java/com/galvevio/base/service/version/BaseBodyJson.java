/*
 * Gson-mapped response envelope holding the numeric code and the msg text of a JSON body.
 */
package com.galvevio.base.service.version;

import com.google.gson.annotations.SerializedName;

public class BaseBodyJson {

    /**
     * Gson leaves the primitive at 0 when the JSON has no code field.
     */
    @SerializedName("code")
    private int code;

    @SerializedName("msg")
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
