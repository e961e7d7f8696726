package com.sybelio.library.checknetwork;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 网络检测用到的日期格式化。检测页按日期命名，如 check-V20240101.html
 */
public class CheckNetWorkDateUtil {

    public static final String checkFileDateFormat = "yyyyMMdd";

    public static String longTimetoString(long date, String pattern) {
        String result = null;
        try {
            result = new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
