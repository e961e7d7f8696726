package com.sybelio.library.router;

import android.content.Context;
import android.content.Intent;

/**
 * 插件/flutter 路由拦截。fragment 路由时 intent 为 null，返回创建的 fragment。
 */
public interface IRouterInterceptInterface {

    Object onPluginIntercept(Context context, Intent intent, Postcard postcard);
}
