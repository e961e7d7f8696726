/*
 * Static helpers that convert between date strings, epoch milliseconds and Chinese display text.
 * Parsing and formatting use SimpleDateFormat with the default locale and time zone, and fall back
 * to dateTimeFormat when a pattern is empty. Relative labels compare the year and day-of-year of
 * now with those of the given time through android.text.format.Time. Duration formatters turn
 * counts of seconds, minutes or milliseconds into colon-separated or Chinese-unit text. The public
 * pattern strings and week-name tables at the end are mutable and shared by several methods.
 */
package com.sybelio.library.papercalculaterecognition.util;

import android.text.format.Time;

import com.sybelio.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

	public static String getStringToday(String pattern) {
		Date currentTime = new Date();

		// A new SimpleDateFormat is built on every call, and an invalid pattern throws
		// IllegalArgumentException to the caller.
		SimpleDateFormat formatter = new SimpleDateFormat(pattern);

		String dateString = formatter.format(currentTime);
		return dateString;
	}

	/**
	 * A null or empty date is returned unchanged. If parsing fails, d stays null and formatting it
	 * throws NullPointerException; getMinusHourDay relies on that exception to fall back to
	 * reading millisecond strings.
	 */
	public static String getStringDateFormat(String date, String inPattern, String outPattern) {
		if (date != null && !date.equals("")) {
			SimpleDateFormat oldFormatter;
			if (inPattern == null || inPattern.equals("")) {
				oldFormatter = new SimpleDateFormat(dateTimeFormat);
			} else {
				oldFormatter = new SimpleDateFormat(inPattern);
			}
			SimpleDateFormat formatter ;
			if (outPattern == null || outPattern.equals("")) {
				formatter = new SimpleDateFormat(dateTimeFormat);
			} else {
				formatter = new SimpleDateFormat(outPattern);
			}
			Date d = null;
			try {
				d = oldFormatter.parse(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			String dateString = formatter.format(d);
			return dateString;
		} else {
			return date;
		}

	}

	/**
	 * Returns "" for an empty date or a parse failure. Otherwise it returns the Chinese weekday
	 * name.
	 */
	public static String convertToWeek(String date, String inPattern) {
		if (date != null && !date.equals("")) {
			SimpleDateFormat formatter ;
			if (inPattern == null || inPattern.equals("")) {
				formatter = new SimpleDateFormat(dateTimeFormat);
			} else {
				formatter = new SimpleDateFormat(inPattern);
			}
			Date d;
			String result=null;
			try {
				d = formatter.parse(date);
				Calendar c = Calendar.getInstance();
				c.setTime(d);
				// 获取该日期是星期几
				int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
				if (dayOfWeek < 1 || dayOfWeek > 7) {
					return null;
				} else {
					// Calendar.SUNDAY is 1, so dayOfWeek - 1 indexes chineseWeekNames, which
					// starts with Sunday.
					result = chineseWeekNames[dayOfWeek - 1];
				}
			} catch (ParseException e) {
				e.printStackTrace();
				return "";
			}

			return result;
		} else {
			return "";
		}

	}

	/**
	 * Same mapping for epoch milliseconds in the default time zone; any exception yields "".
	 */
	public static String convertToWeek(long date) {
		try {
			Date d=new Date(date);
			Calendar c = Calendar.getInstance();
			c.setTime(d);
			// 获取该日期是星期几
			int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
			String result=null;
			if (dayOfWeek < 1 || dayOfWeek > 7) {
				return null;
			} else {
				result = chineseWeekNames[dayOfWeek - 1];
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Both an empty string and a parse failure return 0, which cannot be told apart from the epoch
	 * itself.
	 */
	public static long convertTolong(String date, String inPattern) {
		if (Utils.isStringEmpty(date)) {
			return 0;
		} else {
			try {
				SimpleDateFormat formatter = new SimpleDateFormat(inPattern);
				Date d = formatter.parse(date);
				return d.getTime();
			} catch (ParseException e) {
				e.printStackTrace();
				return 0;
			}
		}
	}

	/**
	 * 将时间戳转为日期格式
	 * @param time
	 * @param dateFormat
	 * @return
	 */
	public static String getTimeToDateFormat(String time, String dateFormat){
		if (Utils.isStringEmpty(time)) {
			return "";
		}

		String str = "";
		// Long.parseLong sits outside the try, so a non-numeric time throws NumberFormatException
		// to the caller; only ArrayIndexOutOfBoundsException is caught.
		Date d = new Date(Long.parseLong(time));
		try {
			SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
			str = formatter.format(d);
		} catch (ArrayIndexOutOfBoundsException e) {
			str = "";
		}
		return str;
	}

	/**
	 * 日期格式转字符串 pattern eg : yyyy.MM.dd HH:mm:ss yyyy年MM月dd日 HH:mm:ss
	 *
	 * @Title: DateUtil.java
	 * @param date
	 * @param pattern
	 * @return
	 */
	public static String longTimetoString(long date, String pattern) {
		// Any exception, such as an invalid pattern, leaves the result null.
		String result = null;
		try {
			Date d = new Date(date);
			SimpleDateFormat formatter = new SimpleDateFormat(pattern);
			result = formatter.format(d);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;

	}

	public static String getApartTime(long date) {
		// Elapsed whole seconds. Future times and anything under 60 give "1分钟内", 150 gives "2分钟内",
		// 3*3600+10 gives "3小时内", and four hours or more falls through to getTalkTime.
		int difSecond = (int) ((System.currentTimeMillis() - date) / (1000));
		if (difSecond <= 0) {
			return "1分钟内";
		} else if (difSecond < 60) {
			return "1分钟内";
		} else if (difSecond / 60 < 60) {
			int minute = difSecond / 60;
			return minute + "分钟内";
		} else if ((difSecond / 60) / 60 < 4) {
			int hour = (difSecond / 60) / 60;
			return hour + "小时内";
		} else {
			return getTalkTime(date);
		}
	}

	/**
	 * 将录音时间转换为 00:00格式时间
	 *
	 * @param second
	 * @return
	 */
	public static String showRecordTime(int second) {
		// Only 0 to 3599 seconds are formatted; anything else gives "00:00". For example, 125
		// gives minute 2, then second 5, so "02:05".
		String timestr = "00:00";
		if (second >= 3600 || second < 0)
			return timestr;
		int minute = second / 60;
		if (minute < 10)
			timestr = "0" + minute + ":";
		if (minute >= 10)
			timestr = minute + ":";
		second = second % 60;
		if (second < 10)
			timestr += "0" + second;
		if (second >= 10)
			timestr += second;
		return timestr;
	}

	/**
	 * 将times 转换为 天、小时、分钟
	 *
	 * @Title: DateUtil.java
	 * @param times
	 * @return
	 */
	public static String secondConvertChineseTime(long times) {
		// The input is treated as minutes. 1500 gives 25 hours, which is more than 24, so the
		// result is "1天1小时0分钟"; 1440 stays "24小时0分钟", and 60 or less gives "N分钟".
		String time = "";

		if (times > 60) {
			int hours = (int) (times / 60);
			int minutes = (int) (times % 60);
			if (hours > 24) {
				int mm = hours % 24;
				int dd = hours / 24;
				time = dd + "天" + mm + "小时" + minutes + "分钟";
			} else {
				time = hours + "小时" + minutes + "分钟";

			}

		} else {
			time = times + "分钟";
		}
		return time;
	}

	/**
	 * 把秒换算成小时、分钟、秒
	 *
	 * @Title: DateUtil.java
	 * @param times
	 * @return
	 */
	public static String getSecondFormatTime(long times) {
		// The input is seconds. 3725 gives minute 62 and second 5, so "1小时2分钟5秒"; exactly 3600
		// gives "60分钟0秒" because the check is > 60.
		String time = "";
		if (times > 60) {
			int minute = (int) (times / 60);
			int second = (int) (times % 60);
			if (minute > 60) {
				int hh = minute % 60;
				int dd = minute / 60;
				time = dd + "小时" + hh + "分钟" + second + "秒";
			} else {
				time = minute + "分钟" + second + "秒";

			}

		} else {
			time = times + "秒";
		}
		return time;
	}

	/**
	 * 时间格式转冒号分隔 例如：05:23:56
	 *
	 * @param times
	 * @return
	 */
	public static String getSecondColonFormatTime(long times) {
		// The input is milliseconds, and the hour part is omitted when it is zero. 3725000 gives
		// "01:02:05" and 65000 gives "01:05".
		StringBuffer ret = new StringBuffer();
		int second = (int) ((times / 1000) % 60);
		int minute = 0;
		long times_b = times / 1000;
		if (times_b < 60){
			minute = 0;
		}else{
			minute = (int) (times /1000 / 60);
		}

		int hh = 0;
		if (minute >= 60) {
			hh = minute / 60;
			minute = minute % 60;
		}
		if (hh < 10 && hh > 0) {
			ret.append("0");
			ret.append(hh);
			ret.append(":");
		} else if (hh >= 10) {
			ret.append(hh);
			ret.append(":");
		}
		if (minute < 10 && minute >= 0) {
			ret.append("0");
			ret.append(minute);
			ret.append(":");
		} else if (minute >= 10) {
			ret.append(minute);
			ret.append(":");
		}
		if (second < 10 && second >= 0) {
			ret.append("0");
			ret.append(second);
		} else if (second >= 10) {
			ret.append(second);
		}
		return ret.toString();
	}

	/**
	 * 把秒换算成分钟，不足一分钟的部分按一分钟计
	 *
	 * @Title: DateUtil.java
	 * @param times
	 * @return
	 */
	public static String getSecondFormatTimeToMinute(long times) {
		// Rounds up to whole minutes. Anything up to 60 seconds, including 0 and negative values,
		// gives "1分钟", and 61 gives "2分钟".
		String time = "";
		if (times > 60) {
			int minute = (int) (times / 60);
			int second = (int) (times % 60);
			if (second > 0) {
				minute = minute+1;
			}
			time =minute+ "分钟" ;
		} else {
			time = "1分钟";
		}
		return time;
	}

	/**
	 * 将时间(分钟) 转换为 小时、分钟
	 *
	 * @Title: DateUtil.java
	 * @param times
	 * @return
	 */
	public static String getTimeToDuration(long times) {
		// The input is minutes, and zero parts are dropped: 125 gives "2时5分", 60 gives "1时" and 0
		// gives "".
		String duration = "";
		int hour = (int) (times / 60);
		int minute = (int) (times % 60);
		if (hour == 0) {
			duration = "";
		} else {
			duration = hour + "时";
		}

		if (minute == 0) {
			duration += "";
		} else {
			duration += minute + "分";
		}

		return duration;
	}

	/**
	 * Within the same year: the previous day gives "昨天  HH:mm", the same day gives "HH:mm", and
	 * other days use "MM-dd hh:mm" on a 12-hour clock. A different year gives yyyy-MM-dd, which
	 * includes yesterday when today is the first day of the year.
	 */
	public static String getTalkTime(long date) {
		Time time = new Time();
		time.set(System.currentTimeMillis());
		int nowY = time.year;
		int nowD = time.yearDay;

		time.set(date);
		int thenY = time.year;
		int thenD = time.yearDay;

		if (thenY == nowY) {
			if (nowD - thenD == 1) {
				return "昨天" + "  " + longTimetoString(date, "HH:mm");
			} else if (thenD - nowD == 0) {
				return "" + longTimetoString(date, "HH:mm");
			} else {
				return longTimetoString(date, "MM-dd hh:mm");
			}
		} else {
			return longTimetoString(date, "yyyy-MM-dd");
		}
	}

	public static String getTalkTime2(long date) {
		Time time = new Time();
		time.set(System.currentTimeMillis());
		int nowY = time.year;
		int nowD = time.yearDay;

		time.set(date);
		int thenY = time.year;
		int thenD = time.yearDay;

		if (thenY == nowY) {
			// Same-year dates one to seven days earlier show "MM-dd" plus the weekday, today shows
			// "今天" plus the weekday, and future or older dates use dateFormat.
			if (nowD - thenD >= 1 && nowD - thenD <= 7) {
				return longTimetoString(date, monthDayFormat).concat(" ").concat(dateToWeek(new Date(date)));
			} else if (thenD - nowD == 0) {
				return "今天 ".concat(dateToWeek(new Date(date)));
			} else {
				return longTimetoString(date, dateFormat);
			}
		} else {
			return longTimetoString(date, dateFormat);
		}
	}

	public static String getTalkTime3(long date) {
		Time time = new Time();
		time.set(System.currentTimeMillis());
		int nowY = time.year;
		int nowD = time.yearDay;

		time.set(date);
		int thenY = time.year;
		int thenD = time.yearDay;

		// Only the same year and day give "今天"; everything else uses dateFormat.
		if (thenY == nowY && nowD == thenD) {
			return "今天";
		} else {
			return longTimetoString(date, dateFormat);
		}
	}

	/**
	 *
	 * @Title: DateUtil.java
	 * @Description: 距离date还有几小时几天（超过一天取天数，否则取小时），日期格式为毫秒数
	 * @param date
	 * @return
	 */
	public static String getMinusHourDay(long date, String pattern) {
		// The empty inPattern makes the other overload read the string back as milliseconds.
		return getMinusHourDay(String.valueOf(date), "", pattern);
	}

	/**
	 *
	 * @Title: DateUtil.java
	 * @Description: 距离date还有几小时几天
	 * @param date
	 *            日期，可以为毫秒数，也可以为普通日期
	 * @param inPattern
	 *            传入日期格式
	 * @param outPattern
	 *            传出（显示）日期格式
	 * @return
	 */
	public static String getMinusHourDay(String date, String inPattern, String outPattern) {
		long dateLong = 0;
		try {
			// These Time objects use GMT+8 whatever the device zone is, while convertTolong parses
			// in the default zone.
			Time time = new Time("GMT+8");
			if (inPattern == null || inPattern.equals("")) {
				dateLong = Long.parseLong(date);
			} else {
				dateLong = convertTolong(date, inPattern);
			}
			Time t1 = new Time("GMT+8");
			t1.set(System.currentTimeMillis());
			int nowD = t1.yearDay;

			time.set(dateLong);
			int thenD = time.yearDay;

			Time t2 = new Time("GMT+8");
			t2.setToNow();

			// The differences compare clock fields only, ignoring the day. With now at 10:30 and
			// the deadline at 13:20 the same day, hour is 3 and minute is -10, so the hour drops
			// to 2 and the result is "2小时后截止"; a deadline at 11:20 gives "不足1小时截止".
			int hour = time.hour - t2.hour;
			int minute = time.minute - t2.minute;
			if (thenD - nowD == 0 && dateLong > System.currentTimeMillis()) {
				if (hour == 0 || (hour == 1 && minute < 0)) {
					return "不足1小时截止";
				} else {
					if (minute <= 0) {
						hour = hour - 1;
					}
					return String.valueOf(hour) + "小时后截止";
				}

			} else if (thenD - nowD >= 1 && thenD - nowD <= 30) {
				// For the next day: now 22:30 and deadline 01:10 give hour -21 and minute -20, so
				// -21+23 gives "2小时后截止"; now 22:10 and deadline 01:30 give hour -21 and minute 20,
				// so -21+24 gives "3小时后截止". Days 2 to 30 give "N天后截止", and a deadline in the next
				// year produces a negative difference.
				if (thenD - nowD == 1) {
					if (hour <= 0 && minute < 0) {
						hour = hour + 24 - 1;
						if (hour == 0) {
							return "不足1小时截止";
						}
						return String.valueOf(hour) + "小时后截止";
					} else if (hour < 0 && minute > 0) {
						hour = hour + 24;
						return String.valueOf(hour) + "小时后截止";

					}
					return "1天后截止";
				} else {
					return String.valueOf(thenD - nowD) + "天后截止";
				}

			} else {
				// Past deadlines, deadlines more than 30 days ahead and earlier yearDay values
				// show the date. A millisecond string fails to parse with dateTimeFormat and
				// throws, so the catch formats it as MM-dd instead.
				try {
					return getStringDateFormat(date, inPattern, outPattern)
							+ "截止";
				} catch (Exception e) {
					return longTimetoString(Long.parseLong(date), monthDayFormat)
							+ "截止";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Reached for input such as a non-numeric date with an empty inPattern.
			return null;
		}

	}

	/**
	 * 跟当前时间进行比较 判断跟date是否相差一天或大于一天
	 *
	 * @Title: DateUtil.java
	 * @param date
	 * @return
	 */
	public static boolean isOutOneDay(long date) {
		// Only yearDay is compared, ignoring the year, so a date late in the previous year checked
		// early in a new year gives a negative difference and false.
		Time time = new Time();
		time.set(System.currentTimeMillis());
		int nowD = time.yearDay;

		time.set(date);
		int thenD = time.yearDay;

		int day = nowD - thenD;
		return (day >= 1) ? true : false;

	}

	/**
	 * 把时间转化成 分：秒的格式
	 *
	 * @Title: DateUtil.java
	 * @param time_
	 * @return
	 */
	public static String toTime(int time_) {

		// The input is milliseconds, and hours are shown only when non-zero and are not capped:
		// 3725000 gives "01:02:05" and 65000 gives "01:05".
		int time = time_ / 1000;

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
	 * 把时间转化成 分：秒的格式 参数为秒
	 *
	 * @Title: DateUtil.java
	 * @param time
	 * @return
	 */
	public static String toTimeFormSecond(int time) {
		// Same layout as toTime, but the input is already in seconds: 3725 gives "01:02:05".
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

	public static final int DAYS_PER_WEEK = 7;
	/**
	 * These patterns are public and not final, so assigning one changes the output of every method
	 * that formats with it.
	 */
	public static String dateFormat = "yyyy-MM-dd";
	public static String monthDayFormat = "MM-dd";
	public static String dateTimeFormat = "yyyy-MM-dd HH:mm:ss";
	public static String timeFormat = "HH:mm:ss";
	public static String monthDayMinuteFormat = "MM-dd HH:mm";
	public static String dateMinuteFormat = "yyyy-MM-dd HH:mm";
	public static String compactDateTimeFormat = "yyyyMMddHHmmss";
	public static String[] englishWeekNames = new String[] { "SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THRUSDAY", "FRIDAY", "SATURDAY" };
	/**
	 * Sunday-first order matches Calendar.DAY_OF_WEEK minus one.
	 */
	public static String[] chineseWeekNames = new String[] { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	public static String dateToWeek(Date d) {
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		// 获取该日期是星期几
		int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
		if (dayOfWeek < 1 || dayOfWeek > 7) {
			return null;
		} else {
			return chineseWeekNames[dayOfWeek - 1];
		}
	}

	/**
	 *
	 * @Title: DateUtil.java
	 * @Description: 转换分秒
	 * @param second
	 *            传入秒数
	 * @return
	 */
	public static String revertMinAndSecond(int second) {
		// Minutes are not capped, and negative parts print as "00". For example, 125 gives
		// "02'05\"", 6000 gives "100'00\"" and -30 gives "00'00\"".
		int min = second / 60;
		int sec = second % 60;
		StringBuffer sb = new StringBuffer();
		if (min >= 0 && min < 10) {
			sb.append("0");
			sb.append(min);
		} else if (min >= 10) {
			sb.append(min);
		} else {
			sb.append("00");
		}
		sb.append("'");
		if (sec >= 0 && sec < 10) {
			sb.append("0");
			sb.append(sec);
		} else if (sec >= 10) {
			sb.append(sec);
		} else {
			sb.append("00");
		}
		sb.append("\"");
		return sb.toString();
	}
}
