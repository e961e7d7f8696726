/*
 * Time helpers that format the current time as a string and log elapsed whole seconds since a
 * start time.
 */
package com.sybelio.mix.library.util;

import android.util.Log;

import java.text.SimpleDateFormat;

public class CommonTimerUtil {
    public static String getDataTime(String format) {
        // Null or empty falls back to a 14-digit timestamp pattern.
        if (format == null || "".equals(format)) {
            format = "yyyyMMddHHmmss";
        }
        // A new formatter per call uses default locale and timezone; an invalid pattern throws.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(System.currentTimeMillis());
    }

    public static void getDistanceTime(long startTime) {
        long time = System.currentTimeMillis() - startTime;
        // Integer division truncates, so 2500 ms logs 2.
        Log.e("CommonTimerUtil", time / 1000 + "");
    }

    public static void getDistanceTime(long startTime, String mergeType) {
        long time = System.currentTimeMillis() - startTime;
        Log.e("CommonTimerUtil", "mergeType:" + mergeType + "time:" + time / 1000);
    }
}
