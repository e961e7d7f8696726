/*
 * Converts a millisecond duration into minutes and seconds text, padding each part below ten with
 * a leading zero.
 */
package com.sybelio.expandhomework.utils;

import com.sybelio.utils.DateUtil;

public class DateUtils extends DateUtil {

    public static String getMMSS(long duration) {
        long minute = duration / 60000; //分
        // Seconds are what remains after whole minutes: 125000 ms gives minute 2 and second 125 -
        // 120 = 5, so "02:05"; minutes are never wrapped into hours.
        long second = duration / 1000 - 60 * minute; //秒
        String durationStr = "";
        if (minute < 10) {
            durationStr += "0";
        }
        durationStr += (minute + ":");
        if (second < 10) {
            durationStr += "0";
        }
        durationStr += (second);

        return durationStr;
    }

}
