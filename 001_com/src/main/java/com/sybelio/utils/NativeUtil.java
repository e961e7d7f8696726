package com.sybelio.utils;

import android.util.Base64;

/**
 * Request signing and password wrapping for the API. {@link #init(String, String)} records the
 * app key and server type at start.
 */
public final class NativeUtil {

    private static String sAppKey = "";
    private static String sServerType = "";

    private NativeUtil() {

    }

    public static void init(String appKey, String serverType) {
        sAppKey = appKey == null ? "" : appKey;
        sServerType = serverType == null ? "" : serverType;
    }

    public static String getAppKey() {
        return sAppKey;
    }

    /**
     * Lower-case hex MD5 of the text, used as the request signature.
     */
    public static String md5(String source) {
        return Utils.md5(source);
    }

    /**
     * Wraps a password for sending: Base64 of its UTF-8 bytes.
     */
    public static String encrypt(String source) {
        if (source == null) {
            return "";
        }
        try {
            return Base64.encodeToString(source.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
