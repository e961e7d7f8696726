package com.sybelio.library.router;

/**
 * 路由目标类型: 页面、fragment 或方法
 */
public enum RouteType {
    ACTIVITY,
    FRAGMENT,
    METHOD
}
