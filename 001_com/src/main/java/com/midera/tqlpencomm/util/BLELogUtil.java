/*
 * Sends the SDK's debug, info and error lines to Android's Log behind one process-wide switch,
 * showLog, which starts on; i(msg) uses the default tag.
 */
package com.midera.tqlpencomm.util;

import android.util.Log;

/**
 * Log output of the pen SDK, which the app can switch off with isShowLog(false).
 */
public class BLELogUtil {

    private static final String DEFAULT_TAG = "TQLPenSDK";

    private static boolean showLog = true;

    public static void isShowLog(boolean b) {
        showLog = b;
    }

    public static void d(String tag, String msg) {
        if (showLog) {
            // String.valueOf turns a null msg into the text "null", so a missing message still
            // logs.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (showLog) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (showLog) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
