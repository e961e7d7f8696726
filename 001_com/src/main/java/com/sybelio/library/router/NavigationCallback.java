package com.sybelio.library.router;

/**
 * 路由跳转结果回调
 */
public interface NavigationCallback {

    /**
     * 找到了路由目标，跳转之前调用
     */
    void onFound(Postcard postcard);

    /**
     * 没有找到路由目标或跳转失败
     */
    void onLost(Postcard postcard);

    /**
     * 跳转完成
     */
    void onArrival(Postcard postcard);
}
