/*
 * Serializable response base holding only the server's message text, read and written through
 * plain accessors.
 */
package com.sybelio.library.net.bean;

import java.io.Serializable;

/**
 * 接口返回的公共部分: 出错时服务器给出的提示信息
 */
public class BaseResponseBean implements Serializable {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
