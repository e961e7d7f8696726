/*
 * Holds the string keys for Intent extras: how a fragment is opened, the built-in browser's URL,
 * and raw data from a message tap.
 */
package com.Vellavio.mobile.homework.library.constant;

public class IntentKey {
    /**
     * 开启fragment方式：fromstack/jumptacticsfragment
     */
    public static final String FRAGMENT_OPEN_TYPE = "fragment_open_type";
    /**
     * 打开内置浏览器地址参数
     */
    public static final String LOAD_URL = "load_url";

    /**
     * 实体盒子消息跳转
     */
    public static final String FROM_NOTICE_RAW_DATA = "from_noticefaction_rawdata";

}
