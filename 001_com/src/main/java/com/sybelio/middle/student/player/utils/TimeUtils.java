/*
 * Formats a millisecond duration as two-digit minutes and seconds.
 */
package com.sybelio.middle.student.player.utils;

public class TimeUtils {

    public static String formatDuring(long mss) {

        // Hours are dropped: 3,725,000 ms gives 2 minutes and 5 seconds, so "02:05".
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        String minutesStr = minutes<10?"0"+minutes:minutes+"" ;
        long seconds = (mss % (1000 * 60)) / 1000;
        String secondsStr = seconds<10?"0"+seconds:seconds+"";
        return  minutesStr + ":" + secondsStr ;
    }

}
