/*
 * Gson-mapped description of one ajax request sent from page script, with its target, method,
 * body, content type and the handler names that answer it.
 */
package com.sybelio.library.ajax;

import com.google.gson.annotations.SerializedName;

public class JsAjaxRequestBean {
    /**
     * Only a method equal to "GET" selects a GET request in JsAjaxBridge; any other value leads to
     * POST.
     */
    public static final String METHOD_GET = "GET";
    public static final String METHOD_POST = "POST";

    @SerializedName("method")
    public String method;


    @SerializedName("url")
    public String url;

    @SerializedName("callbackId")
    public String callbackId;

    @SerializedName("successHandler")
    public String successHandler;

    @SerializedName("errorHandler")
    public String errorHandler;

    @SerializedName("contentType")
    public String contentType;

    @SerializedName("data")
    public String data;
}
