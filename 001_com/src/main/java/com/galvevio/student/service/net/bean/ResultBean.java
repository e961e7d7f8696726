/*
 * Base for the response classes in this package, holding the "code" and "msg" keys. isOk treats
 * code 0 as success, so code 0 gives true and code 1 gives false. An absent "code" key leaves the
 * int at 0 and so also reads as success.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

public class ResultBean {
    private static final int SUCCESS_CODE = 0;

    @SerializedName("msg")
    private String msg;
    @SerializedName("code")
    private int code;

    public int getCode() {
        return code;
    }

    /**
     * May be null when the body has no "msg" key.
     */
    public String getMsg() {
        return msg;
    }

    public boolean isOk() {
        return code == SUCCESS_CODE;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
