package com.Vellavio.mobile.homework.library.util;

/**
 * 学生端日期/时长格式化工具，具体格式化交给 {@link com.sybelio.utils.DateUtil}。
 */
public class DateUtil {

    /**
     * 年-月-日
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * 消息创建时间：年-月-日 时:分
     */
    public static final String CREATE_TIME_FORMAT = "yyyy-MM-dd HH:mm";

    /**
     * 按格式把毫秒时间转成文字，使用默认时区。
     */
    public static String longTimetoString(long time, String format) {
        return com.sybelio.utils.DateUtil.longTimetoString(time, format);
    }

    /**
     * 同 {@link #longTimetoString(long, String)}。
     */
    public static String formatDate(long time, String format) {
        return longTimetoString(time, format);
    }

    /**
     * 录音时长（秒）显示成 分:秒。
     */
    public static String showRecordTime(int second) {
        return com.sybelio.utils.DateUtil.showRecordTime(second);
    }
}
