/*
 * Converts a subtitle-style timestamp of the form "HH:MM:SS,mmm" into milliseconds; an empty or
 * null string gives 0.
 */
package com.sybelio.middle.student.dubbing.utils;

import com.sybelio.utils.Utils;

/**
 * Description: 配音中使用的字符串等数据格式的处理
 */

public class CommonDubStringUtil {

    /**
     * 描述：时间戳转为毫秒值

     */
    public static int getTimerToMs(String timerToStr) {
        if (Utils.isStringEmpty(timerToStr)) {
            return 0;
        }
        String mix00[] = timerToStr.split(",");
        String mix1 = mix00[0];
        String mix2 = mix00[1];
        String mix[] = mix1.split(":");
        String hourStr = mix[0];
        String minStr = mix[1];
        String secStr = mix[2];
        // For "01:02:03,450" this gives (3600 + 120 + 3) × 1000 + 450 = 3723450. Input without a
        // comma or without three colon parts makes the indexing or parseInt throw.
        int usingTime = (Integer.parseInt(hourStr) * 60 * 60 + Integer.parseInt(minStr) * 60 + Integer.parseInt(secStr)) * 1000
                + Integer.parseInt(mix2);

        return usingTime;
    }
}
