/*
 * Static, independent string helpers. They wrap text in double quotes, truncate it with "...",
 * pull one value out of a cookie header, take the last path segment, and split a digit string into
 * an int array.
 */
package com.galvevio.base.util;

import android.text.TextUtils;

public class StringUtil {
    /**
     * 为字符串加上引号
     *
     * @param str 原始字符串
     * @return 加上引号后的字符串
     */
    public static String convertToQuotedString(String str) {
        // Null or empty input returns an empty string, not a pair of quotes.
        if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            int length = str.length();
            // Input that already starts and ends with '"' is returned unchanged. A one-character
            // string '"' also counts as quoted, because both checks read the same character.
            if (length >= 0 && str.charAt(0) == '"' && str.charAt(length - 1) == '"') {
                return str;
            }
            StringBuilder builder = new StringBuilder();
            builder.append('"');
            builder.append(str);
            builder.append('"');
            return builder.toString();
        }
    }

    /**
     * 将一个字符串按照最大长度截取，如果超过最大长度用“...”替代
     *
     * @param src          原始字符串
     * @param max_Len      最大长度限制
     */
    public static String ellipsize(String src, int max_Len) {
        // src must not be null. The result can be up to max_Len + 3 characters: "abcdef" with 4
        // gives "abcd...". A negative max_Len makes substring throw.
        if (src.length() > max_Len) {
            return src.substring(0, max_Len) + "...";
        } else {
            return src;
        }
    }

    /**
     * 从Cookie中找出指定的标签
     *
     * @param cookie HTTP Cookie
     * @param key    参数
     * @return 对应参数的值，不存在返回空（注意否区分大小写）
     */
    public static String findValueFromCookie(String cookie, String key) {
        String value = null;
        if (TextUtils.isEmpty(cookie)) return value;
        // Pairs must be separated by a semicolon plus a space. "a=1;b=2" stays one piece, so only
        // its first key can match.
        String[] values = cookie.split("; "); //注意是分号加空格
        String searchString = key + "=";
        for (String v : values) {
            // Because "=" is part of the prefix, key "a" does not match "ab=1". If a key appears
            // more than once, the loop keeps going and the last match wins.
            if (v.startsWith(searchString)) {
                //过滤后发现一个
                value = v.replace(searchString, "");
            }
        }
        return value;
    }

    /**
     * 通过路径获取文件名称，如果不是文件路径返回原值
     *
     * @param url 路径名
     * @return 文件名称
     */
    public static String getFileName(String url) {
        if (url == null) {
            return null;
        }

        int lastIndexOfSplash = url.lastIndexOf("/");

        if (lastIndexOfSplash >= 0) {
            return url.substring(lastIndexOfSplash + 1);
        } else {
            return url;
        }

    }

    /**
     * 将数字字符串的每一位转换为整数数组，字符串为空时返回null
     */
    public static int[] getIntArrayFromString(String str) {
        if (!TextUtils.isEmpty(str)) {
            int[] ints = new int[str.length()];
            for (int i = 0; i < str.length(); i++) {
                // Each character is parsed on its own, so "305" gives {3, 0, 5}. A non-digit such
                // as '-' throws NumberFormatException.
                ints[i] = Integer.parseInt(str.substring(i, i + 1));// 通过对应的索引进行截取，然后通过parseXXX方法转化
            }
            return ints;
        } else {
            return null;
        }
    }
}
