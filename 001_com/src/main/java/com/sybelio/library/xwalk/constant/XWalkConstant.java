package com.sybelio.library.xwalk.constant;

/**
 * 该类储存xweb插件相关常量
 *
 */
public class XWalkConstant {

    // xWebView注册名称
    public static final String XWALK_NAME = "xwalk";
    // 全局对象名称
    public static final String GLOBAL_NAME = "global";

    //xWalk load失败
    public static final String LOAD_ERROR_KEY = "xwalk_load_error";

    //xWalkCookieManager.getCookie() ,Cookie交互约定
    public static final String COOKIE_UNAVAILABLE_KEY = "operation_cookie_unavailable";
}
