/*
 * Supplies the default host and port for HTTP evaluation when no online_ip is configured; both
 * methods ignore their argument.
 */
package com.altemex.edu.oraleval.sdk.sep15.utils;

/**
 * 在线测评服务器的默认地址。英文和中文测评用同一台服务器(中文由请求头X-EngineType区分)。
 */
public class OnlineHostAddressPool {

    /** 默认测评服务器 */
    static final String DEFAULT_HOST = "score.example";
    /** 默认端口 */
    static final int DEFAULT_PORT = 80;

    public static String getHost(boolean chinese) {
        return DEFAULT_HOST;
    }

    public static int getPort(boolean chinese) {
        return DEFAULT_PORT;
    }
}
