/*
 * Two int codes that tell whether a result came from the network or from the cache.
 */
package com.sybelio.library.net;

/**
 * 请求结果来源的错误码: 网络返回成功 / 缓存返回成功
 */
public class RequestManager {

    public static final int NET_SUC = 0;

    public static final int CACHE_SUC = 1;
}
