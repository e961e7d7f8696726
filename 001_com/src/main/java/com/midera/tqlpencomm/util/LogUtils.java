package com.midera.tqlpencomm.util;

/**
 * Tag-less log lines of the pen SDK; they follow the same switch as BLELogUtil.
 */
public class LogUtils {

    private static final String TAG = "TQLPenSDK";

    public static void i(String msg) {
        BLELogUtil.i(TAG, msg);
    }

    public static void d(String msg) {
        BLELogUtil.d(TAG, msg);
    }
}
