/*
 * Static string helpers: null-or-blank tests that may also treat the literal text "null" as
 * absent, a URL scheme check, and a numeric version comparison; the isNot… methods just negate
 * their base checks.
 */
package com.sybelio.library.liveroom.common.utils.system;

import java.util.regex.Pattern;

public class StringUtil {
    /**
     * 判断字符串是否为null或blank字符串
     */
    public static boolean isBlank(String str) {
        // True for null, or for text that is empty after trimming. For example, "  " gives true,
        // while "blank" gives false.
        return str == null || str.trim().isEmpty();
    }

    /**
     * 判断字符串是否为null或空字符串
     */
    public static boolean isEmpty(String s) {
        // Same result as isBlank: the text is trimmed first, so whitespace-only input counts as
        // empty.
        return s == null || s.trim().isEmpty();
    }

    /**
     * 判断字符串是否为null、空字符串或"null"字符串
     */
    public static boolean isEmptyAndNull(String s) {
        return s == null || s.trim().isEmpty() || "null".equals(s.trim());
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isNotEmptyAndNull(String s) {
        return !isEmptyAndNull(s);
    }

    /**
     * 将字符串null转为null
     */
    public static String fixNull(String s) {
        // Case-insensitive after trimming, so " NULL " becomes null, whereas isEmptyAndNull only
        // matches lowercase "null".
        if (s != null && "null".equals(s.trim().toLowerCase())) {
            return null;
        } else
            return s;
    }

    /**
     * 判断是不是链接
     */
    private static final Pattern PATTERN = Pattern.compile("^([hH][tT]{2}[pP]://|[hH][tT]{2}[pP][sS]://)(.*?)+$");

    public static boolean isUrl(String c) {
        return c != null && PATTERN.matcher(c).matches();
    }

    /**
     * 比较版本号字符串
     */
    public static int compareVersion(String version1, String version2) {
        if (version1.equals(version2)) {
            return 0;
        }
        String[] versionArray1 = version1.split("[.]"); // 注意此处为正则匹配，不能用.；
        String[] versionArray2 = version2.split("[.]");

        int idx = 0;
        //取最小长度值
        int minLength = Math.min(versionArray1.length, versionArray2.length);
        long diff = 0;

        // Stops at the first differing segment, leaving its difference in diff; a non-numeric
        // segment such as "2a" makes Long.parseLong throw.
        while (idx < minLength
                && (diff = Long.parseLong(versionArray1[idx]) - Long.parseLong(versionArray2[idx])) == 0) {
            //逐段比较数值
            ++idx;
        }

        if (diff == 0) {
            for (int i = idx; i < versionArray1.length; i++) {
                if (Long.parseLong(versionArray1[i]) > 0) {
                    return 1;
                }
            }

            for (int i = idx; i < versionArray2.length; i++) {
                if (Long.parseLong(versionArray2[i]) > 0) {
                    return -1;
                }
            }

            return 0;
        } else {
            return diff > 0 ? 1 : -1;
        }
    }
}
