/*
 * Small static helpers for fitting a box to an aspect ratio, checking URL schemes, formatting
 * durations and quoting single-character list items.
 */
package com.sybelio.library.liveroom.utils;

import com.sybelio.library.liveroom.common.utils.system.StringUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

	/**
	 * Returns the largest {width, height} that fits inside the given box with width/height equal
	 * to propertion.
	 */
	public static int[] getSizeFromProportion(int width, int height, float propertion) {
		int[] limitSizes = new int[] { width, height };
		if (propertion == 1.0f) {
			int limt = width > height ? height : width;
			limitSizes[0] = limt;
			limitSizes[1] = limt;
		} else if (propertion > 1.0f) {
			int tmpWidth = (int) (height * propertion);
			if (tmpWidth <= width) {
				limitSizes[0] = tmpWidth;
				limitSizes[1] = height;
			} else {
				limitSizes[0] = width;
				limitSizes[1] = (int) (width / propertion);
			}
		} else {
			int tmpHeight = (int) (width / propertion);
			if (tmpHeight <= height) {
				limitSizes[0] = width;
				limitSizes[1] = tmpHeight;
			} else {
				limitSizes[0] = (int) (propertion * height);
				limitSizes[1] = height;
			}

		}
		return limitSizes;
	}

	public static boolean isHttpUrl(String url) {
		boolean result = false;
		if (!StringUtil.isEmpty(url)) {
			String tmpUrl = url.toLowerCase();
			// The scheme check is case-insensitive because of the lowercase copy.
			if (tmpUrl.startsWith("http://") || tmpUrl.startsWith("https://")) {
				result = true;
			}
		}
		return result;
	}
	/**
	 * 计算时间做差
	 */
	public static String calculatorTimeInterval(long currTime, long startTime) {

		// Example: a 125,000 ms gap gives 125 s, so the result is "2分5秒".
		int time = (int) ((currTime - startTime) / 1000);
		int minute = time / 60;
		int second = time - minute * 60;

		String str = minute + "分" + second + "秒";
		return new String(str);

	}

	public static String showRecordTime(int time) {
		int tmp = time;
		int hour = 0;
		int minit = 0;

		// Seconds are dropped from the result; 3725 gives hour 1 with 125 left, then minute 2, so
		// the result is "1:02".
		if (tmp > 3600) {
			hour = tmp / 3600;
			tmp %= 3600;
		}
		if (tmp > 60) {
			minit = tmp / 60;
			tmp %= 60;
		}
		return String.format("%d:%02d", hour, minit);
	}

	public static String getListStrContent(List<String> list) {
		// Wraps each single character bounded by word boundaries in quotes after stripping the
		// list brackets: [a, bc, d] becomes 'a', bc, 'd'; an empty list gives "".
		Pattern pattern = Pattern.compile("\\b([\\w\\W])\\b");
		String rexSrc = list.toString().substring(1, list.toString().length() - 1);
		Matcher matcher = pattern.matcher(rexSrc);
		return matcher.replaceAll("'$1'");
	}

}
