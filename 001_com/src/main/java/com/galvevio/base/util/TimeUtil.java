/*
 * Date and time helpers. It provides millisecond constants, duration formatting, relative-time
 * labels measured against the current time, and date strings in yyyy-MM-dd and similar patterns,
 * plus GMT parsing. MONTH_MILLIS and YEAR_MILLIS are fixed at 30 and 360 days, so the month and
 * year labels come from those fixed lengths. isCurrentTimeBetween and isToday delegate to the
 * TimeUtil in com.galvevio.student.util. Each method creates its own SimpleDateFormat, which uses
 * the default time zone unless one is set.
 */
package com.galvevio.base.util;

import com.sybelio.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 时间工具类
 */
public class TimeUtil {

    private final static String UTC_FORMAT         = "yyyy-MM-dd'T'HH:mm:ss";
    public static final long   SECOND_MILLIS      = 1000;           //秒
    public static final long   MINUTE_MILLIS      = 60 * 1000;      //分钟
    public static final long   HOUR_MILLIS        = 60 * 60 * 1000; //小时
    public static final long   DAY_MILLIS         = 24 * 60 * 60 * 1000;   //天
    /**
     * The 30L forces long arithmetic, because 2,592,000,000 is beyond the int range. DAY_MILLIS,
     * at 86,400,000, still fits in an int.
     */
    public static final long   MONTH_MILLIS       = 30L * 24 * 60 * 60 * 1000;   //1月
    /**
     * This is 360 days, not 365.
     */
    public static final long   YEAR_MILLIS        = 12L * 30 * 24 * 60 * 60 * 1000;   //1年

    /**
     * 将总时间毫秒数格式化成时分秒的格式
     */
    private static String formatDuration(long time) {
        // For 3,725,000 ms: hours is 1, 125,000 ms are left, minute is 2 and second is 5, giving
        // "01:02:05".
        long hours = time / (60 * 60 * 1000);
        long leftTime = time - (hours * 60 * 60 * 1000);

        long minute = leftTime / (60 * 1000);
        leftTime = leftTime - (minute * 60 * 1000);
        long second = leftTime / 1000;

        if (second >= 60) {
            second = second % 60;
            minute = minute + (second / 60);
        }
        if (minute >= 60) {
            minute = minute % 60;
            hours = hours + (minute / 60);
        }

        String hoursText;

        if (hours < 10) {
            hoursText = "0" + hours;
        } else {
            hoursText = String.valueOf(hours);
        }

        String minuteText = null;
        if (minute < 10) {
            minuteText = "0" + minute;
        } else {
            minuteText = String.valueOf(minute);
        }

        String secondText = null;
        if (second < 10) {
            secondText = "0" + second;
        } else {
            secondText = String.valueOf(second);
        }

        StringBuffer buffer = new StringBuffer();


        // The hours segment is left out when it is zero, so 125,000 ms gives "02:05". 100 hours or
        // more prints three digits.
        if (hours == 0) {
            buffer.append(minuteText);
            buffer.append(":");
            buffer.append(secondText);
        } else {
            buffer.append(hoursText);
            buffer.append(":");
            buffer.append(minuteText);
            buffer.append(":");
            buffer.append(secondText);
        }

        return buffer.toString();
    }

    /**
     * 计算天数或小时数或分钟数
     */
    public static CountUnit calculatTimeCountUnit(long diffTime) {
        // For 90,061,000 ms: days is 1, leftTime is 3,661,000, hours is 1 and minute is 1.
        long days = diffTime / DAY_MILLIS;
        long leftTime = diffTime - DAY_MILLIS * days;

        long hours = leftTime / HOUR_MILLIS;
        long hoursMillis = HOUR_MILLIS * hours;

        long minute = (leftTime - hoursMillis) / MINUTE_MILLIS;

        // second subtracts from the full diffTime, not from leftTime, so whole days stay in it
        // until the % 60 below. For 90,061,000 ms it is 86,401 before that step and 1 after.
        long second = (diffTime - hoursMillis - MINUTE_MILLIS * minute) / 1000;
        if (second >= 60) {
            second = second % 60;
            minute = minute + (second / 60);
        }
        if (minute >= 60) {
            minute = minute % 60;
            hours = hours + (minute / 60);
        }

        if (hours >= 24) {
            hours = hours % 24;
            days = days + (hours / 24);
        }
        CountUnit countUnit = null;
        // Picks only the largest nonzero unit: 1 day and 5 hours gives count 1 with the day label.
        // 0 ms falls through to 0 with the second label.
        if (days != 0) {
            countUnit = new CountUnit(days, "天");
        } else if (hours != 0) {
            countUnit = new CountUnit(hours, "小时");
        } else if (minute != 0) {
            countUnit = new CountUnit(minute, "分");
        } else if (second != 0) {
            countUnit = new CountUnit(second, "秒");
        }

        if (countUnit == null) {
            countUnit = new CountUnit(0, "秒");
        }
        // seconds holds the leftover seconds whichever unit was chosen.
        countUnit.seconds = second;

        return countUnit;
    }

    /**
     * calendar 转YYYY-MM-dd
     */
    public static String calendarToDateString(Calendar calendar){
        if (calendar == null)
            return "";
        // A new formatter is created on each call, since SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    public static String dateToDateAndTimeString(Date date) {
        if (date == null)
            return "";

        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    public static String dateToDateString(Date date) {
        if (date == null)
            return "";

        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    public static String dateToMonthDayString(Date date) {
        if (date == null)
            return "";

        return new SimpleDateFormat("MM月dd日").format(date);
    }

    public static String dateToTimeString(Date date) {
        if (date == null)
            return "";

        return new SimpleDateFormat("HH:mm").format(date);
    }

    public static String getCurrentDateString() {
        return calendarToDateString(Calendar.getInstance());
    }

    /**
     * 显示一个友善的时间格式
     *
     * @param time
     * @return 友善的时间格式, 如刚刚  3天前
     */
    public static String getFriendlyTimeSpanByNow(long time) {
        // 获取当前时间和传入的时间差
        long span = System.currentTimeMillis() - time;
        // 如过时间小于0，说明传递的time是未来时间
        if (span < 0) {
            // A timestamp in the future returns a fixed label instead of a span.
            return "未知";
        }
        // 当时间差小于1分钟时显示刚刚
        if (span < MINUTE_MILLIS) {
            return "刚刚";
        }
        // 当时间差小于1小时时显示xx分钟前
        else if (span < HOUR_MILLIS) {
            // Integer division truncates, so 119 seconds shows as 1 minute.
            return span / MINUTE_MILLIS + "分钟前";
        }
        // 当时间差小于1天时显示xx小时前
        else if (span < DAY_MILLIS) {
            return span / HOUR_MILLIS + "小时前";
        }
        // 当时间差小于1月时显示xx天前
        else if (span < MONTH_MILLIS) {
            return span / DAY_MILLIS + "天前";
        }
        // 当时间差小于1年时显示xx月前
        else if (span < YEAR_MILLIS) {
            // 45 days shows as 1 month. 400 days reaches the year branch and shows 1 year, because
            // YEAR_MILLIS is 360 days.
            return span / MONTH_MILLIS + "月前";
        }
        // 大于1年时显示xx年前
        else {
            return span / YEAR_MILLIS + "年前";
        }
    }

    /**
     * Sets the time to 00:00:00 of the current GMT date, but milliseconds are not cleared. The
     * formatter below uses the default zone, so in a UTC+8 default zone the result reads
     * T08:00:00.
     */
    public static String getTodayBeginTime() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("GMT"));
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        Date date = cal.getTime();

        SimpleDateFormat format = new SimpleDateFormat(UTC_FORMAT);
        // DateFormat.format(Object) accepts the Long millis as a Number.
        return format.format(date.getTime());
    }

    /**
     * 获取昨天的日期字符串
     *
     * @return 2016-05-01
     */
    public static String getYesterdayDateString() {
        Calendar instance = Calendar.getInstance();
        // Calendar.add rolls over months and years, so the first of a month gives the last day of
        // the previous month.
        instance.add(Calendar.DATE, -1);
        return calendarToDateString(instance);
    }

    public static boolean isCurrentTimeBetween(String leftTime, String rightTime) {
        long left = com.galvevio.student.util.TimeUtil.getTimeMilliSecondFromUTC(leftTime);
        long right = com.galvevio.student.util.TimeUtil.getTimeMilliSecondFromUTC(rightTime);
        long current = System.currentTimeMillis();

        // Both bounds are strict: a current time exactly equal to left or right counts as outside.
        return left < current && current < right;
    }

    public static boolean isToday(long dateTime) {
        return com.galvevio.student.util.TimeUtil.isSameDay(new Date(dateTime), new Date());
    }

    public static Date parseUtc(String utcTime) {
        if (Utils.isStringEmpty(utcTime)) {
            return null;
        }

        // Input must contain milliseconds after a '.' and a literal Z. A string in UTC_FORMAT
        // without them fails to parse and returns null.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        // Since Z is matched as literal text, the zone has to be set to GMT explicitly.
        format.setTimeZone(TimeZone.getTimeZone("GMT"));

        try {
            return format.parse(utcTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将毫秒数格式化为 时:分:秒 或 分:秒 的形式
     */
    public static String transformString(long diffTime) {
        return formatDuration(diffTime);
    }

    /**
     * Result of calculatTimeCountUnit. count and unit describe the single chosen unit, and seconds
     * carries the leftover seconds.
     */
    public static class CountUnit {
        public long   seconds;
        public long   count;
        public String unit;

        public CountUnit(long count, String unit) {
            this.count = count;
            this.unit = unit;
        }
    }
}
