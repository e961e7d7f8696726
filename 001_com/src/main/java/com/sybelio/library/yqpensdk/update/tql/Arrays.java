/*
 * Stateless byte-array helpers: hex formatting and parsing, decimal list text, element-by-element
 * comparison, and reversal of a whole array or a range.
 */
package com.sybelio.library.yqpensdk.update.tql;

import com.sybelio.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.util.Formatter;

/**
 * 数组相关辅助工具类。
 */
public final class Arrays {
	private Arrays() {
	}

	/**
	 * 将字节数组转换为十六进制字符串
	 * @param values 要转换的字节数组
	 * @param spliter 字节之间分隔符
	 * @return 十六进制字符串，数组为空时返回空串
	 */
	public static String bytesToHexString(byte[] values, String spliter) {
		// Both null and empty input give "".
		if(values == null || values.length == 0){
			return "";
		}

		StringBuilder sb = new StringBuilder();
		Formatter formatter = new Formatter(sb);
		// The first byte is written before the loop, so separators fall only between bytes. For
		// example, {0x0A, 0xFF} with ":" gives "0A:FF". %02X prints a Byte as unsigned, so -1
		// prints as "FF".
		formatter.format("%02X", values[0]);
		for (int i = 1; i < values.length; i++) {
			// When Utils judges the separator empty, the hex pairs are joined with nothing between
			// them.
			if(!Utils.isStringEmpty(spliter)){
				sb.append(spliter);
			}
			formatter.format("%02X", values[i]);
		}
		formatter.flush();
		formatter.close();
		return sb.toString();
	}

	public static String bytesToString(byte[] a) {
		if (a == null) {
			return "null";
		} else if (a.length == 0) {
			return "[]";
		} else {
			// About six characters per element is reserved up front. For example, {1, -2} gives
			// "[1, -2]".
			StringBuilder sb = new StringBuilder(6 * a.length);
			sb.append('[');
			sb.append(a[0]);
			for (int i = 1; i < a.length; i++) {
				sb.append(", ");
				sb.append(a[i]);
			}
			return sb.append(']').toString();
		}
	}

	/**
	 * 比较两个字节数组是否相等。
	 *
	 * @return true两个数组各对应元素相等，否则false。
	 */
	public static boolean equals(byte[] a, byte[] b) {
		// The same reference, both null included, counts as equal before any other check.
		if (a == b) {
			return true;
		}
		if (a == null || b == null) {
			return false;
		}
		if (a.length != b.length) {
			return false;
		}
		for (int i = 0; i < a.length; i++) {
			if (a[i] != b[i]) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 将十六进制字符串转换为字节数组。
	 *
	 * @return 字节数组。
	 */
	public static byte[] hexToBytes(String str) {
		// Builds length/2 bytes, so an odd last character is ignored. For example, "0AFF" gives
		// {10, -1}, because the byte cast wraps 255 to -1. Null input or non-hex text throws.
		byte[] bytes = new byte[str.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(str.substring(2 * i, 2 * i + 2),
					16);
		}
		return bytes;
	}

	/**
	 * 反转字节数组，返回新数组
	 *
	 * @return 字节数组
	 */
	public static byte[] reverse(byte[] src) {
		if (src == null) {
			return null;
		}

		int len = src.length;
		int j = 0;
		byte[] result = new byte[len];
		// i moves back while j moves forward, filling a new array. src stays unchanged, and an
		// empty input gives an empty array.
		for (int i = len - 1; i >= 0; i--, j++) {
			result[i] = src[j];
		}
		return result;
	}

	/**
	 * 原地反转字节数组中指定区间的元素。
	 *
	 * @return 字节数组。
	 */
	public static byte[] reverse(byte[] src, int beginIndex, int endIndex) {
		// Both ends are inclusive, and the swap changes src itself, which is then returned. For
		// example, {1,2,3,4} with 1 and 3 gives {1,4,3,2}.
		int end = endIndex;
		for (int start = beginIndex; start < end; start++, end--) {
			byte temp = src[end];
			src[end] = src[start];
			src[start] = temp;
		}
		return src;
	}

	public static String bytesToString(byte[] buff, String charsetName)
			throws UnsupportedEncodingException {
		// An unknown charset name throws UnsupportedEncodingException.
		return new String(buff, charsetName);
	}

}
