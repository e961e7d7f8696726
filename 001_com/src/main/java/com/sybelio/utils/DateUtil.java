/*
 * Static helpers that turn millisecond timestamps, second counts and formatted date strings into
 * display text, mostly with Chinese labels. Every parse or format uses a new SimpleDateFormat with
 * the default locale and time zone. Weekday names come from Calendar.DAY_OF_WEEK (1 is Sunday)
 * used as an index into WEEK_CH or WEEK_ZHOU_CH. The getTalkTime methods read the current time and
 * the given time through android.text.format.Time and compare year and day of year to choose a
 * today, tomorrow, yesterday, month-day or full-date form. The duration formatters split a count
 * by 60 (and by 24) with integer division, then pad or label the parts.
 */
package com.sybelio.utils;

import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

	public static String DATE_FORMAT = "yyyy-MM-dd";
	public static String DEFAULT_TIME_FORMAT_MIN = "yyyy-MM-dd HH:mm";
	public static String DEFAULT_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	public static String DEFAULT_TIME_FORMAT_TIME = "MM-dd HH:mm";
	public static String DEFAULT_TIME_FORMAT_FRZ = "HH:mm:ss";
	public static String DATE_CHINESE = "yyyy年MM月dd日";
	public static String DATE_FORMAT_CHINESE = "MM月dd日";
	public static String DEFAULT_TIME_FORMAT_MIN_CHINESE = "MM月dd日 HH:mm";
	public static String MONTH_FORMAT = "MM-dd";
	/**
	 * 星期
	 */
	public static String[] WEEK_CH = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五",
			"星期六" };

	/**
	 * 周
	 */
	public static String[] WEEK_ZHOU_CH = { "周日", "周一", "周二", "周三", "周四", "周五",
			"周六" };

	/**
	 * 获取ms 的剩余分钟，剩余秒数
	 * 
	 * @return 00:00
	 * 
	 */
	public static String getMMSS(long s) {
		// The input is in milliseconds; 125000 gives minute 2 and sec 125 - 120 = 5, so "02:05".
		// Minutes are not wrapped at 60, so 3725000 gives "62:05".
		long minute = s / 1000 / 60;
		long sec = s / 1000 - minute * 60;
		String result = "";

		if (minute < 10)
			result = result.concat("0").concat(String.valueOf(minute));
		else
			result = result.concat(String.valueOf(minute));

		result = result.concat(":");

		if (sec < 10)
			result = result.concat("0").concat(String.valueOf(sec));
		else
			result = result.concat(String.valueOf(sec));

		return result;
	}

	public static String longTimetoString(long lTime, String strFormat) {

		Date d = new Date(lTime);
		SimpleDateFormat format = new SimpleDateFormat(strFormat);
		return format.format(d);
	}

	public static long convertTolong(String strTime, String strFormat) {

		// An empty input returns 0, the same value returned when parsing fails.
		if (Utils.isStringEmpty(strTime)) {
			return 0;
		}

		SimpleDateFormat format = new SimpleDateFormat(strFormat);
		try {
			Date data = format.parse(strTime);
			return data.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return 0;
	}

	public static String convertToWeek(String strTime, String strFormat) {
		if (strTime == null || strTime.equals("")) {
			return "";
		}

		// A null or empty format falls back to "yyyy-MM-dd HH:mm:ss".
		if (strFormat == null || strFormat.equals("")) {
			strFormat = DEFAULT_TIME_FORMAT;
		}

		SimpleDateFormat dateParser = new SimpleDateFormat(strFormat);
		Date date = null;
		try {
			date = dateParser.parse(strTime);
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);

		int iWeek = calendar.get(Calendar.DAY_OF_WEEK);
		// DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so subtracting 1 matches WEEK_CH, which
		// starts with Sunday.
		if (iWeek >= 1 && iWeek <= WEEKDAYS) {
			return WEEK_CH[iWeek - 1];
		}

		return null;
	}

	public static String convertLongToWeek(long lTime) {
		Date date = null;
		try {
			date = new Date(lTime);

			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);

			int iWeek = calendar.get(Calendar.DAY_OF_WEEK);
			if (iWeek >= 1 && iWeek <= WEEKDAYS) {
				return WEEK_CH[iWeek - 1];
			}

		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

		return null;
	}

	public static String dateToWeek(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);

		int iWeek = calendar.get(Calendar.DAY_OF_WEEK);
		if (iWeek >= 1 && iWeek <= WEEKDAYS) {
			return WEEK_CH[iWeek - 1];
		}

		return null;
	}

	public static String dateToZhou(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);

		int iWeek = calendar.get(Calendar.DAY_OF_WEEK);
		if (iWeek >= 1 && iWeek <= WEEKDAYS) {
			return WEEK_ZHOU_CH[iWeek - 1];
		}

		return null;
	}

	/**
	 * Used as the upper bound for DAY_OF_WEEK in the weekday lookups.
	 */
	public static final int WEEKDAYS = 7;

	/**
	 * 根据长整型时间值，返回昨天或者当天时间串。
	 * 
	 * @param time
	 *            时间的长整型值，单位为毫秒
	 * @return 返回昨天或者当天时间串。
	 */
	public static String getTalkTime(long time) {
		Time nowTime = new Time();
		nowTime.set(System.currentTimeMillis());
		int nowYear = nowTime.year;
		int nowYearDay = nowTime.yearDay;
		nowTime.set(time);
		int timeYear = nowTime.year;
		int timeYearDay = nowTime.yearDay;
		String dateTime = "";
		// Only dates in the current calendar year are compared by day of year. A date from the day
		// before, when the year has changed in between, falls to the full yyyy-MM-dd form.
		if (timeYear == nowYear) {
			// A difference of exactly 1 means yesterday and gets the yesterday label plus HH:mm;
			// the same day gets HH:mm alone; any other day this year gets MM-dd HH:mm.
			if ((nowYearDay - timeYearDay) == 1) {
				dateTime = "昨天  ";
				dateTime += longTimetoString(time, "HH:mm");
			} else if (timeYearDay - nowYearDay == 0) {
				dateTime = "";
				dateTime += longTimetoString(time, "HH:mm");
			} else {
				dateTime = longTimetoString(time, "MM-dd HH:mm");
			}
		} else {
			dateTime = longTimetoString(time, "yyyy-MM-dd");
		}
		return dateTime;
	}

	/**
	 * 
	 * 精确到天，返回0-7天的时间和星期
	 * 
	 * @param time
	 *            时间的长整型值，单位为毫秒
	 * @return 返回时间和星期
	 */
	public static String getTalkTime2(long time) {
		String weekTime = null;

		Time nowTime = new Time(); // 当前时间
		nowTime.set(System.currentTimeMillis());
		int nowYear = nowTime.year;
		int nowYearDay = nowTime.yearDay;
		nowTime.set(time); // 传进来的时间
		int timeYear = nowTime.year;
		int timeYearDay = nowTime.yearDay;
		if (timeYear == nowYear) {
			// Positive days lie in the future: 1 to 7 days ahead give "MM-dd" plus the weekday, 0
			// gives the today label plus the weekday, and past dates give yyyy-MM-dd.
			int days = timeYearDay - nowYearDay;

			if ((days) >= 1 && days <= 7) {

				weekTime = longTimetoString(time, MONTH_FORMAT).concat(" ")
						.concat(dateToWeek(new Date(time)));

			} else if (days == 0) {
				weekTime = "今天 ".concat(dateToWeek(new Date(time)));

			} else {
				weekTime = longTimetoString(time, DATE_FORMAT);
			}
		} else {
			weekTime = longTimetoString(time, DATE_FORMAT);
		}
		return weekTime;

	}

	/**
	 * 精确到天，“今天”或日期
	 */
	public static String getTalkTime3(long lTime) {
		String weekTime = null;

		Time nowTime = new Time(); // 当前时间
		nowTime.set(System.currentTimeMillis());
		int nowYear = nowTime.year;
		int nowYearDay = nowTime.yearDay;

		nowTime.set(lTime); // 传进来的时间
		int timeYear = nowTime.year;
		int timeYearDay = nowTime.yearDay;
		if (timeYear == nowYear && nowYearDay == timeYearDay) {
			weekTime = "今天";
		} else {
			weekTime = longTimetoString(lTime, DATE_FORMAT);
		}
		return weekTime;
	}

	/**
	 * 精确到天，“今天”或日期+分钟
	 */
	public static String getTalkTime4(long lTime) {
		String weekTime = null;

		Time nowTime = new Time(); // 当前时间
		nowTime.set(System.currentTimeMillis());
		int nowYear = nowTime.year;
		int nowYearDay = nowTime.yearDay;

		nowTime.set(lTime); // 传进来的时间
		int timeYear = nowTime.year;
		int timeYearDay = nowTime.yearDay;
		// minus is the zero-padded HH:mm string and week is " (weekday)" with a leading space. For
		// example, two days ahead at 09:05 gives "MM-dd 09:05 (weekday)".
		String minus = getMinusHour(lTime);
		String week = new StringBuilder(" ").append("(")
				.append(dateToWeek(new Date(lTime))).append(")").toString();
		int days;
		if (timeYear == nowYear) {
			days = timeYearDay - nowYearDay;

			if (days > 1) {
				weekTime = longTimetoString(lTime, MONTH_FORMAT).concat(" ")
						.concat(minus).concat(week);

			} else if (days == 1) {
				weekTime = "明天" + " " + minus + week;
			} else if (days == 0) {
				weekTime = "今天" + " " + minus + week;
			}

		}

		// 跨年或已过去的日期显示完整日期
		if (weekTime == null) {
			weekTime = longTimetoString(lTime, DATE_FORMAT).concat(" ")
					.concat(minus).concat(" ").concat(week);
		}

		return weekTime;
	}

	/**
	 * 精确到天，“今天”或日期，加星期和时分
	 */
	public static String getTalkTime5(long lTime) {
		String weekTime = null;

		Time nowTime = new Time(); // 当前时间
		nowTime.set(System.currentTimeMillis());
		int nowYear = nowTime.year;
		int nowYearDay = nowTime.yearDay;

		nowTime.set(lTime); // 传进来的时间
		int timeYear = nowTime.year;
		int timeYearDay = nowTime.yearDay;
		String minus = getMinusHour(lTime);
		String week = new StringBuilder(" ").append("(")
				.append(dateToWeek(new Date(lTime))).append(")").toString();
		int days;
		if (timeYear == nowYear) {
			days = timeYearDay - nowYearDay;

			// Same branches as getTalkTime4, but the weekday comes before the time, and the
			// fallback ends with a trailing space.
			if (days > 1) {
				weekTime = longTimetoString(lTime, MONTH_FORMAT)
						.concat(" ").concat(week).concat(" ").concat(minus);

			} else if (days == 1) {
				weekTime = "明天" + " " + week + " " + minus;
			} else if (days == 0) {
				weekTime = "今天" + " " + week + " " + minus;
			}

		}

		// 跨年或已过去的日期显示完整日期
		if (weekTime == null) {
			weekTime = longTimetoString(lTime, DATE_FORMAT).concat(" ")
					.concat(week).concat(" ").concat(minus).concat(" ");
		}

		return weekTime;
	}

	/**
	 * 精确到天，日期加周几
	 */
	public static String getTalkTime6(long lTime) {
		String weekTime = null;

		Time nowTime = new Time(); // 当前时间
		nowTime.set(System.currentTimeMillis());
		int nowYear = nowTime.year;

		nowTime.set(lTime); // 传进来的时间
		int timeYear = nowTime.year;
		String week = new StringBuilder(" ").append("(")
				.append(dateToZhou(new Date(lTime))).append(")").toString();
		// Only the year is compared, so any date in the current year drops the year from the
		// Chinese date.
		if (timeYear == nowYear) {
			weekTime = longTimetoString(lTime, DATE_FORMAT_CHINESE).concat(" ")
					.concat(week);

		} else {
			weekTime = longTimetoString(lTime, DATE_CHINESE).concat(" ")
					.concat(week);
		}
		return weekTime;
	}

	/**
	 * 精确到天，“今天”或日期，加周几
	 */
	public static String getTalkTime7(long lTime) {
		String weekTime = null;

		Time nowTime = new Time(); // 当前时间
		nowTime.set(System.currentTimeMillis());
		int nowYear = nowTime.year;
		int nowYearDay = nowTime.yearDay;

		nowTime.set(lTime); // 传进来的时间
		int timeYear = nowTime.year;
		int timeYearDay = nowTime.yearDay;
		if (timeYear == nowYear) {
			// Only the same day is labelled today; every other date, past or future, shows its
			// Chinese date plus the short weekday.
			if ((timeYearDay - nowYearDay) == 0) {

				weekTime = "今天 ".concat(dateToZhou(new Date(lTime)));

			} else {
				weekTime = longTimetoString(lTime, DATE_FORMAT_CHINESE)
						.concat(" ").concat(dateToZhou(new Date(lTime)));
			}

		} else {
			weekTime = longTimetoString(lTime, DATE_CHINESE).concat(" ").concat(
					dateToZhou(new Date(lTime)));
		}
		return weekTime;
	}

	/**
	 * 毫秒时间戳字符串按指定格式转换为日期字符串
	 */
	public static String getTimeToDateFormat(String time, String format) {
		String result = "";
		if (Utils.isStringEmpty(time)) {
			return "";
		}
		// time must be a decimal count of milliseconds; a non-numeric string makes Long.parseLong
		// throw NumberFormatException, which is not caught here.
		Date date = new Date(Long.parseLong(time));
		try {
			// If formatting throws ArrayIndexOutOfBoundsException, the result stays "".
			result = new SimpleDateFormat(format).format(date);
		} catch (ArrayIndexOutOfBoundsException e) {
		}
		return result;
	}

	/**
	 * 是否早于今天（只比较一年中的第几天）
	 */
	public static boolean isOutOneDay(long time) {
		int now, old;
		Time nowTime = new Time(); // 当前时间
		nowTime.set(System.currentTimeMillis());
		now = nowTime.yearDay;
		nowTime.set(time);
		old = nowTime.yearDay;
		// Only day of year is compared, ignoring the year: now on day 0 and the old time on day
		// 364 of the previous year gives -364, so false.
		if ((now - old) >= 1) {
			return true;
		}
		return false;
	}

	public static String getTodayZero() {
		// /date
		String time = longTimetoString(System.currentTimeMillis(), DATE_FORMAT);
		// 加0点0分
		time = time.concat(" 00:00");
		return time;
	}

	public static String toTime(int time) {
		// The input is in milliseconds; 3725000 gives 3725 s, hour 1, minute 62 % 60 = 2 and
		// second 5, so "01:02:05". 125000 gives "02:05", because the hour part is dropped when it
		// is 0.
		time /= 1000;
		int minute = time / 60;
		int hour = minute / 60;
		int second = time % 60;
		minute %= 60;
		if (hour > 0) {
			return String.format("%02d:%02d:%02d", hour, minute, second);

		} else {
			return String.format("%02d:%02d", minute, second);
		}
	}

	/**
	 * 根据秒数转换为00:00:00的时间格式；
	 */
	public static String toTimeFormSecond(int time) {
		// Same split as toTime but on seconds: 754 gives "12:34".
		int minute = time / 60;
		int hour = minute / 60;
		int second = time % 60;
		minute %= 60;
		if (hour > 0) {
			return String.format("%02d:%02d:%02d", hour, minute, second);

		} else {
			return String.format("%02d:%02d", minute, second);
		}
	}

	public static String getSecondFormatTime(long second) {
		String timeString;
		// Minutes appear only above 60 s and hours only above 60 minutes: 60 gives "60秒", 3600
		// gives "60分0秒", and 3661 gives "1小时1分1秒".
		if (second > 60) {
			int minute = (int) (second / 60);

			int sec = (int) (second % 60);
			if (minute > 60) {
				int hour = minute / 60;
				timeString = hour + "小时" + minute % 60 + "分" + sec + "秒";
			} else {
				timeString = minute + "分" + sec + "秒";
			}
		} else {
			timeString = second + "秒";
		}
		return timeString;
	}

	public static String getSecondColonFormatTime(long second) {
		// The argument is divided by 1000 first, so it is read as milliseconds: 125000 gives
		// "02:05".
		long ms = second / 1000;
		StringBuffer sb = new StringBuffer();
		int minutes = 0;
		int hours = 0;
		int seconds = (int) (ms % 60);
		if (ms >= 60) {
			minutes = (int) (ms / 60);
			// Hours split off only above 60 minutes, so 3600000 gives "60:00" and 3660000 gives
			// "01:01:00".
			if (minutes > 60) {
				hours = minutes / 60;
				minutes %= 60;
			}
		}

		if (hours < 10 && hours > 0) {
			sb.append("0");
			sb.append(hours);
			sb.append(":");
		} else if (hours >= 10) {
			sb.append(hours);
			sb.append(":");
		}
		// minutes is never negative here, so the minutes field and its colon are always written.
		if (minutes < 10 && minutes >= 0) {
			sb.append("0");
			sb.append(minutes);
			sb.append(":");
		} else if (minutes >= 10) {
			sb.append(minutes);
			sb.append(":");
		}

		if (seconds < 10 && seconds >= 0) {
			sb.append("0");
			sb.append(seconds);
		} else if (seconds >= 10) {
			sb.append(seconds);

		}
		return sb.toString();
	}

	/**
	 * 根据long 转换为“时:分” 格式的字符串
	 */
	public static String getMinusHour(long timeMillis) {
		String mHour = null;
		Time time = new Time();
		try {
			time.set(timeMillis);
			StringBuffer sb = new StringBuffer();
			String minite;
			if (time.minute < 10) {
				minite = new StringBuffer("0").append(time.minute).toString();
			} else {
				minite = String.valueOf(time.minute);
			}
			// Hour and minute are both zero-padded to two digits, so 9:05 gives "09:05"; an
			// exception returns null.
			sb.append(time.hour >= 10 ? String.valueOf(time.hour) : "0"
					+ time.hour).append(":").append(minite);
			mHour = sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			mHour = null;
		}
		return mHour;
	}

	public static String getStringDateFormat(String rawDate,
			String rawFormat, String destFormat) {
		// A null or empty input is returned unchanged; a parse failure also returns the input
		// unchanged.
		if (rawDate == null || rawDate.equals("")) {
			return rawDate;
		}

		if (rawFormat == null || rawFormat.equals("")) {
			rawFormat = DEFAULT_TIME_FORMAT;
		}

		if (destFormat == null || destFormat.equals("")) {
			destFormat = DEFAULT_TIME_FORMAT;
		}

		SimpleDateFormat dateFormat = new SimpleDateFormat(rawFormat);
		Date date = null;

		SimpleDateFormat destFormatter = new SimpleDateFormat(destFormat);

		try {
			date = dateFormat.parse(rawDate);
		} catch (ParseException e) {
			e.printStackTrace();
			return rawDate;
		}

		rawDate = destFormatter.format(date);

		return rawDate;
	}

	public static String getStringToday(String formatStr) {

		Date nowDate = new Date();
		SimpleDateFormat format = new SimpleDateFormat(formatStr);
		return format.format(nowDate);
	}

	public static String secondConvertChineseTime(long second) {
		// 转换成中文时间  
		String timeString;
		// The argument is divided by 60 and the quotient by 24, with the parts labelled minutes,
		// hours and days. For example, 1500 gives quotient 25, which is above 24, so "1天1小时0分钟";
		// 125 gives "2小时5分钟".
		if (second > 60) {
			int minute = (int) (second / 60);

			int sec = (int) (second % 60);
			if (minute > 24) {
				int hour = minute / 24;
				minute = minute % 24;
				timeString = hour + "天" + minute + "小时" + sec + "分钟";
			} else {
				timeString = minute + "小时" + sec + "分钟";
			}
		} else {
			timeString = second + "分钟";
		}
		return timeString;
	}

	public static String secondTransitionChinese(long second) {
		// 转换成中文时间  
		String timeString;
		if (second > 60) {
			int minute = (int) (second / 60);

			int sec = (int) (second % 60);
			if (minute > 24) {
				int hour = minute / 24;
				minute = minute % 24;
				timeString = hour + "天" + minute + "小时" + sec + "分钟";
			} else {
				timeString = minute + "小时" + sec + "分钟";
			}
		} else if (second == 60) {
			timeString = "1小时";
		} else {
			timeString = second + "分钟";
		}
		return timeString;
	}

	public static String showRecordTime(int second) {

		String destStr = "00:00";

		// Only 0 to 3599 are formatted; negative or larger values give "00:00". For example, 754
		// gives "12:34".
		if (second >= 60 * 60 || second < 0) {
			return destStr;
		}

		String strMinute = "";
		int minute = second / 60;
		if (minute < 10) {
			strMinute = "0" + minute + ":";
		}
		if (minute >= 10) {
			strMinute = minute + ":";
		}

		int sec = second % 60;
		if (sec < 10) {
			strMinute = strMinute + "0" + sec;
		}
		if (sec >= 10) {
			strMinute = strMinute + sec;
		}

		return strMinute;
	}

	/**
	 * 中文显示时间长度 10时15分
	 */
	public static String getTimeToDuration(long min) {
		String str = "";
		int hour = (int) (min / 60);
		int minute = (int) (min % 60);

		// Zero parts are left out: 135 gives "2时15分", 60 gives "1时", and 0 gives an empty string.
		str = (hour == 0 ? "" : hour + "时") + (minute == 0 ? "" : minute + "分");

		return str;
	}

}
