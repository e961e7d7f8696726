/*
 * An exception carrying a string code plus a message; msg also serves as the exception's own
 * message.
 */
package com.sybelio.library.liveroom.http.call;

public class HttpException extends Exception {
    protected String code;
    protected String msg;

    public HttpException() {
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public HttpException(String code , String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }
}
