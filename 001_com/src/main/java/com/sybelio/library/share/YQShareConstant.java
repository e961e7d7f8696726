/*
 * Public static non-final strings shared across the whole process; any code can reassign them, so
 * a reader sees whatever value was written last.
 */
package com.sybelio.library.share;

/**
 * 各分享平台的 appId / appKey，由 {@link YQShareManager#init} 写入
 */
public class YQShareConstant {

    public static String QQ_APP_ID = "";

    public static String QQ_APP_KEY = "";

    public static String WX_APP_ID = "";

    public static String WX_APP_KEY = "";

    public static String DINGDING_APP_ID = "";

    public static String DINGDING_APP_KEY = "";
}
