/*
 * Writes router log lines at error level under one fixed tag; null prints as "null".
 */
package com.ixvovik.yq_router.initFlutter;

import android.util.Log;

/**
 * Flutter 路由模块的日志
 */
public class CommonLogUtil {

    private static final String TAG = "YqRouter";

    public static void log_e(String msg) {
        Log.e(TAG, msg == null ? "null" : msg);
    }
}
