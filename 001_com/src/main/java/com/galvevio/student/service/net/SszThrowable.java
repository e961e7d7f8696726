/*
 * An IOException that carries error details: a code, a URL, a parameter name and value, a page
 * name, a response-time string and a separate Throwable, each set and read through plain
 * accessors. Because it is an IOException, it can be thrown from methods that declare only
 * IOException, such as an OkHttp interceptor.
 */
package com.galvevio.student.service.net;

import java.io.IOException;

public class SszThrowable extends IOException {

    private String code;
    /**
     * Held in its own field, apart from Throwable's built-in cause, so getThrowable and getCause
     * return different things unless both are set.
     */
    private Throwable throwable;
    private String paramValue;
    private String paramName;
    private String url;
    private String xResponseTime;
    private String pageName;

    public String getCode() {
        return code;
    }

    public String getPageName() {
        return pageName;
    }

    public String getParamName() {
        return paramName;
    }

    public String getParamValue() {
        return paramValue;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public String getUrl() {
        return url;
    }

    public String getxResponseTime() {
        return xResponseTime;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setxResponseTime(String xResponseTime) {
        this.xResponseTime = xResponseTime;
    }
}
