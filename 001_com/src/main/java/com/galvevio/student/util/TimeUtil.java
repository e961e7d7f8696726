/*
 * Converts server timestamps written as yyyy-MM-dd'T'HH:mm:ss into epoch milliseconds, display
 * strings and comparisons, and compares Date values by calendar fields. Each parser reads the text
 * as GMT and builds a fresh SimpleDateFormat on every call. Every output pattern formats in the
 * device default time zone, so a GMT value of 16:00 is shown as 00:00 on the following day on a
 * device set to UTC+8. Empty or null input returns "" or 0 without parsing, and a parse failure is
 * printed and yields the same fallback.
 */
package com.galvevio.student.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtil {
    public static final String UTC_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String DOT_DATE_FORMAT = "yyyy.MM.dd";
    public static final String CHINA_DATE_FORMAT = "yyyy年MM月dd日";
    public static final String CHINA_MONTH_DAY_TIME_FORMAT = "MM月dd日 HH:mm";
    public static final String CHINA_DATE_TIME_FORMAT = "yyyy年MM月dd日 HH:mm";
    public static final String MONTH_DAY_TIME_FORMAT = "MM/dd HH:mm";

    /**
     * Three-way compare that returns -1, 0 or 1 without subtracting, so large longs cannot
     * overflow.
     */
    public static int compareMilliSecondTime(long x, long y) {
        return x < y ? -1 : (x > y ? 1 : 0);
    }

    /**
     * 比较utc格式时间
     *
     * @param time1
     * @param time2
     * @return
     */
    public static int compareUtcTime(String time1, String time2) {
        // Empty and unparseable strings both become 0, so they compare equal to each other and
        // earlier than any parsed time after the epoch.
        long timeMs1 = getTimeMilliSecondFromUTC(time1);
        long timeMs2 = getTimeMilliSecondFromUTC(time2);
        return compareMilliSecondTime(timeMs1, timeMs2);
    }

    /**
     * utc格式转化"MM月dd日 HH:mm"
     *
     * @param utcTimeStr
     * @return
     */
    public static String getMM_DD_HH_MM_FORMAT_CHINA(String utcTimeStr) {
        if (TextUtils.isEmpty(utcTimeStr)) {
            return "";
        }
        SimpleDateFormat UTCSf = new SimpleDateFormat(UTC_FORMAT);
        UTCSf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String str = "";
        try {
            long time = UTCSf.parse(utcTimeStr).getTime();

            // Month, day and 24-hour time with no year, so values from different years can read
            // the same.
            SimpleDateFormat sf = new SimpleDateFormat(CHINA_MONTH_DAY_TIME_FORMAT);
            str = sf.format(time);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 计算两个毫秒时间戳相差的小时数
     *
     * @param time1
     * @param time2
     * @return
     */
    public static long getTimeDifferenceHour(long time1, long time2) {
        // Integer division truncates toward zero: 90,000,000 ms gives 25, 89,999,999 ms gives 24,
        // and a time1 earlier than time2 gives a negative count.
        long hour = (time1 - time2) / (60 * 60 * 1000);
        return hour;
    }

    /**
     * utc时间转化毫秒级时间戳
     *
     * @param utcTimeStr
     * @return
     */
    public static long getTimeMilliSecondFromUTC(String utcTimeStr) {
        if (TextUtils.isEmpty(utcTimeStr)) {
            return 0L;
        }
        SimpleDateFormat UTCSf = new SimpleDateFormat(UTC_FORMAT);
        UTCSf.setTimeZone(TimeZone.getTimeZone("GMT"));
        long time = 0L;
        try {
            // DateFormat.parse needs only a leading match, so text after the seconds, such as
            // fractional seconds or a zone suffix, is ignored rather than rejected.
            time = UTCSf.parse(utcTimeStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * utc时间转化为format对应格式
     *
     * @param utcTimeStr
     * @param format
     * @return
     */
    public static String getTimeStrByFormat(String utcTimeStr, String format) {
        if (TextUtils.isEmpty(utcTimeStr)) {
            return "";
        }
        SimpleDateFormat UTCSf = new SimpleDateFormat(UTC_FORMAT);
        UTCSf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String str = "";
        try {
            long time = UTCSf.parse(utcTimeStr).getTime();

            // An invalid pattern makes this constructor throw IllegalArgumentException, which the
            // ParseException catch does not handle.
            SimpleDateFormat sf = new SimpleDateFormat(format);
            str = sf.format(time);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 获取格式"yyyy-MM-dd"
     *
     * @param curTime
     * @return
     */
    public static String getYYYY_MM_DD(long curTime) {
        SimpleDateFormat UTCSf = new SimpleDateFormat(UTC_FORMAT);
        UTCSf.setTimeZone(TimeZone.getTimeZone("GMT"));
        // Formats the millisecond value directly in the device default zone; nothing is parsed as
        // GMT on this path.
        SimpleDateFormat sf = new SimpleDateFormat(DATE_FORMAT);
        String str = sf.format(curTime);
        return str;
    }

    public static String getYYYY_MM_DD(String utcTimeStr) {
        if (TextUtils.isEmpty(utcTimeStr)) {
            return "";
        }
        SimpleDateFormat UTCSf = new SimpleDateFormat(UTC_FORMAT);
        UTCSf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String str = "";
        try {
            long time = UTCSf.parse(utcTimeStr).getTime();
            SimpleDateFormat sf = new SimpleDateFormat(DATE_FORMAT);
            str = sf.format(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return str;
    }

    /**
     * 获取格式"yyyy.MM.dd"
     *
     * @param nowTime
     * @return
     */
    public static String getYYYY_MM_DD_DOT(long nowTime) {
        SimpleDateFormat sf = new SimpleDateFormat(DOT_DATE_FORMAT);
        String str = sf.format(nowTime);
        return str;
    }

    public static String getYYYY_MM_DD_DOT(String utcTimeStr) {
        if (TextUtils.isEmpty(utcTimeStr)) {
            return "";
        }
        SimpleDateFormat UTCSf = new SimpleDateFormat(UTC_FORMAT);
        UTCSf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String str = "";
        try {
            long time = UTCSf.parse(utcTimeStr).getTime();
            SimpleDateFormat sf = new SimpleDateFormat(DOT_DATE_FORMAT);
            str = sf.format(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return str;
    }

    /**
     * 转化"yyyy年MM月dd日"
     *
     * @param utcTimeStr
     * @return
     */
    public static String getYYYY_MM_DD_CHINA(String utcTimeStr) {
        if (TextUtils.isEmpty(utcTimeStr)) {
            return "";
        }

        SimpleDateFormat UTCSf = new SimpleDateFormat(UTC_FORMAT);
        UTCSf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String str = "";
        try {
            long time = UTCSf.parse(utcTimeStr).getTime();
            SimpleDateFormat sf = new SimpleDateFormat(CHINA_DATE_FORMAT);
            str = sf.format(time);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * utc时间转换成"yyyy年MM月dd日 HH:mm"
     *
     * @param utcTimeStr
     * @return
     */
    public static String getYYYY_MM_DD_HH_MM_SS_CHINA(String utcTimeStr) {
        if (TextUtils.isEmpty(utcTimeStr)) {
            return "";
        }
        SimpleDateFormat UTCSf = new SimpleDateFormat(UTC_FORMAT);
        UTCSf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String str = "";
        try {
            long time = UTCSf.parse(utcTimeStr).getTime();

            // The pattern ends at minutes, so seconds from the input are dropped.
            SimpleDateFormat sf = new SimpleDateFormat(CHINA_DATE_TIME_FORMAT);
            str = sf.format(time);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 两个毫秒时间戳是否超过24小时间隔
     *
     * @param nowTime
     * @param lastActiveTime
     * @return
     */
    public static boolean isOver24Hours(long nowTime, long lastActiveTime) {
        // Because hours are truncated, this is true only at 25 or more whole hours; a gap of 24 h
        // 59 min gives 24 and returns false.
        long hour = getTimeDifferenceHour(nowTime, lastActiveTime);
        return hour > 24;
    }

    /**
     * 判断Date是不是同一天时间
     *
     * @param d1
     * @param d2
     * @return
     */
    public static boolean isSameDay(Date d1, Date d2) {
        // Chains to isSameWeek, which checks isSameMonth and then isSameYear, so matching year,
        // month, week of month and day of week together pin down one calendar day.
        Calendar c1 = Calendar.getInstance();
        c1.setTime(d1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(d2);
        return isSameWeek(d1, d2) && c1.get(Calendar.DAY_OF_WEEK) == c2.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 判断Date是否同一个月
     *
     * @param d1
     * @param d2
     * @return
     */
    public static boolean isSameMonth(Date d1, Date d2) {
        // A month number repeats every year, so the year must match first.
        Calendar c1 = Calendar.getInstance();
        c1.setTime(d1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(d2);
        return isSameYear(d1, d2) && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH);
    }

    /**
     * 判断Date是否同一周
     *
     * @param d1
     * @param d2
     * @return
     */
    public static boolean isSameWeek(Date d1, Date d2) {
        // WEEK_OF_MONTH restarts each month and depends on the default locale's first day of week,
        // so the month must match first.
        Calendar c1 = Calendar.getInstance();
        c1.setTime(d1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(d2);
        return isSameMonth(d1, d2) && c1.get(Calendar.WEEK_OF_MONTH) == c2.get(Calendar.WEEK_OF_MONTH);
    }

    /**
     * 判断Date是否同一年
     *
     * @param d1
     * @param d2
     * @return
     */
    public static boolean isSameYear(Date d1, Date d2) {
        // Calendar.getInstance uses the default zone, so two instants near midnight on New Year
        // can land in different years depending on device settings.
        Calendar c1 = Calendar.getInstance();
        c1.setTime(d1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(d2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR);
    }

    /**
     * 毫秒时间戳格式化为"yyyy-MM-dd"
     *
     * @param msec
     * @return
     */
    public static String timeMinSecondToDate(long msec) {
        // 时间转换格式
        Date date = new Date(msec);
        // Same output as getYYYY_MM_DD(long), formatted in the device default zone.
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(DATE_FORMAT);
        return mSimpleDateFormat.format(date);
    }
}
