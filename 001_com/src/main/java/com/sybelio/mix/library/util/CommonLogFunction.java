/*
 * Static logging gate that writes to the Android error log only while the test flag is on; it
 * defaults to false, so nothing logs until setTest(true).
 */
package com.sybelio.mix.library.util;

import android.util.Log;

public class CommonLogFunction {
    public static final String logTag = "CommonLogFunction";
    public static boolean test = false;

    public static boolean isTest() {
        return test;
    }

    public static void setTest(boolean test) {
        CommonLogFunction.test = test;
    }

    /**
     * Uses the class's own tag; every message gets the same fixed prefix.
     */
    public static void log(String str) {
        log(logTag, str);
    }

    public static void log(String logTag, String str) {
        if (isTest()) {
            Log.e(logTag, "beginMergeMp4All：" + str);
        }
    }

    /**
     * Logs only the exception message, with no stack trace; a null message prints as "null".
     */
    public static void error(String logTag, Exception e) {
        if (isTest()) {
            Log.e(logTag, "beginMergeMp4All：" + e.getMessage());
        }
    }

    public static void error(String logTag, String str) {
        if (isTest()) {
            Log.e(logTag, "beginMergeMp4All：" + str);
        }
    }
}
