package com.sybelio.library.router;

/**
 * 路由表，由 app 提供
 */
public interface YQRouterConfigInterface {

    RouteMeta getRouteMeta(String path);
}
