/*
 * Static string and file helpers: digit and length checks, character-range tests, a file-extension
 * test, email and mobile-number patterns, joining, percentage formatting, and file encoding to
 * Base64 or to an MD5 hex string. The only shared state is the precompiled sPat and the HEX_DIGITS
 * table, both read-only after class load; other patterns are compiled on each call. MD5File
 * streams the file through MessageDigest and passes the digest to toHexString, while
 * encodeBase64File reads the file in one call.
 */
package com.sybelio.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类，提供字符串相关的辅助函数
 */
public class StringUtil {

    /**
     * 支持的mp3文件的后缀名
     */
    private static final String AUDIO_SUPPORT_TYPE = "mp3";

    /**
     * Range U+2E80 to U+FE4F spans the CJK radical, ideograph and compatibility blocks along with
     * blocks between them such as kana and Hangul, so a match does not mean only Chinese.
     */
    private static String sRegEx = "[\u2E80-\uFE4F]";
    private static Pattern sPat = Pattern.compile(sRegEx);

    public static boolean checkNumOK(String num, int len) {
        // 输入的字符串只能是数字，且为指定长度
        if (num == null || num.length() != len) {
            return false;
        }
        // matches() needs every character to be a digit; with the length check, "0123" and 4 gives
        // true, "12a4" and 4 gives false, and "" with 0 gives true.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher matcher = pattern.matcher(num);
        return matcher.matches();
    }

    /**
     * 判断字符串中是否包含emoji等特殊字符
     */
    public static boolean containsEmoji(String str) {
        // isEmojiCharacter returns true for ordinary characters, so one character outside its
        // ranges makes this return true; an emoji stored as a surrogate pair returns true at its
        // first half. A null str throws NullPointerException.
        int len = str.length();
        for (int i = 0; i < len; i++) {
            if (!isEmojiCharacter(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    private static boolean isEmojiCharacter(char codePoint) {
        // Excluded are control characters other than NUL, tab, LF and CR, the surrogates U+D800 to
        // U+DFFF, and U+FFFE and U+FFFF.
        return (codePoint == 0x0)
                || (codePoint == 0x9)
                || (codePoint == 0xA)
                || (codePoint == 0xD)
                || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
                || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }


    /**
     * 克隆int数组
     */
    public static int[] doCopy(int[] s, int len) {
        if (s == null) {
            return null;
        }
        // Only a len in 1..s.length yields a new array holding the first len entries; len 0, a
        // negative len or one past the end returns the caller's own array, so writes to the result
        // change the input.
        if (len > 0 && len <= s.length) {
            int[] ret = new int[len];
            for (int i = 0; i < len; i++) {
                ret[i] = s[i];
            }
            return ret;
        } else {
            return s;
        }
    }

    /**
     * 判断是否是mp3后缀的文件
     */
    public static boolean isMp3TypeSuffix(String filename, String audioSufix) {
        if (filename == null || filename.equals("")) {
            return false;
        }
		if (audioSufix == null || audioSufix.equals("")) {
			audioSufix = AUDIO_SUPPORT_TYPE;
		}
		
		// Splits on a literal dot and tests the last piece; "song.MP3" gives "MP3", which matches
		// "mp3" ignoring case, and "a.mp3." also matches because split drops trailing empty
		// pieces.
		String[] suffixArr =  filename.split("[.]");
		String fileType = suffixArr[suffixArr.length - 1];

		if (fileType.equalsIgnoreCase(audioSufix)) {
			return true;
		} else {
			return false;
		}
	}

    public static boolean isContainsChinese(String str) {
        // find() succeeds on any single character in the range anywhere in the string; a null str
        // throws.
        return sPat.matcher(str).find();
    }

    /**
     * 判断字符串是否是一个正确的email地址
     */
    public static boolean isEmail(String mail) {
        Pattern pattern = Pattern
                .compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
        Matcher m = pattern.matcher(mail);
        return m.matches();
    }

    public static boolean isMobileNumber(final String mobiles) {
        // Exactly 11 digits with a leading 1; a null argument throws.
        if (mobiles.matches("^1[0-9]{10}$")) {
            return true;
        }
        return false;
    }

    /**
     * 使用指定字符拼接字符集
     *
     * @param joinStr 字符串连接符
     * @param strSet  参加拼接的字符集
     * @return string
     */
    public static String join(String joinStr, Collection<String> strSet) {
        StringBuffer sb = new StringBuffer();
        if (strSet != null && !strSet.isEmpty()) {
            for (String str : strSet) {
                // The separator goes before every element except when the buffer is still empty,
                // so with "," the list ["", "b"] gives "b", not ",b"; a null or empty collection
                // gives "".
                if (sb.length() > 0) {
                    sb.append(joinStr);
                }
                sb.append(str);
            }

        }
        return sb.toString();
    }

    /**
     * 进度值转换为整数百分比格式
     *
     * @param vaule 进度值 value
     * @param total 总值
     * @return progress
     */
    public static int getNumProgress(int vaule, int total) {
        // E.g. 1 of 3 gives 33.33, formatted by pattern "0" with half-even rounding to "33"; 2 of
        // 3 gives "67". A total of 0 gives an infinite or NaN ratio whose formatted text parseInt
        // rejects with NumberFormatException.
        double bili = (vaule * 1.0) / (total * 1.0);
        bili = bili * 100;
        BigDecimal bd = new BigDecimal("0");
        DecimalFormat df = new DecimalFormat(bd.toString());
        return Integer.parseInt(df.format(bili));
    }

    public static String encodeBase64File(String path) throws Exception {
        File file = new File(path);
        FileInputStream inputFile = new FileInputStream(file);
        // A missing file already failed in the constructor above; Base64.DEFAULT inserts line
        // breaks every 76 output characters.
        byte[] buffer = new byte[(int) file.length()];
        inputFile.read(buffer);
        inputFile.close();
        return Base64.encodeToString(buffer, Base64.DEFAULT);
    }

    /**
     * Uppercase digits, so MD5File returns uppercase hex.
     */
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * 提取文件的md5值
     * @param fileName 文件路径
     */
    public static String MD5File(String fileName) {
        int len = 1024;
        byte[] buffer = new byte[len];
        int read = 0;
        try {
            InputStream is = new FileInputStream(fileName);
            MessageDigest md;
            md = MessageDigest.getInstance("MD5");
            // Only the bytes actually read each pass are fed to the digest; the loop stops at end
            // of stream.
            while ((read = is.read(buffer)) > 0)
                md.update(buffer, 0, read);
            is.close();
            byte[] digest = md.digest();
            return toHexString(digest);
        } catch (Exception e) {
            System.out.println("error");
            return null;
        }
    }

    /**
     * 十六进制显示
     */
    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // Masking first stops negative bytes from sign-extending; byte 0xA7 gives high nibble
            // 10 ('A') and low nibble 7, so "A7". A 16-byte MD5 digest becomes 32 characters.
            sb.append(HEX_DIGITS[(bytes[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[bytes[i] & 0xf]);
        }
        return sb.toString();
    }
}
