/*
 * Static, stateless text helpers. They format audio durations with prime marks, render a readable
 * timestamp, fall back to other text when a string is empty, drop a trailing ".0" from floats,
 * mask phone numbers, and produce MD5 hex digests.
 */
package com.galvevio.base.util;

import android.text.TextUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TextUtil {
    //获取音频时长字符串
    public static String formatAudioDuration(int milliSencend, int scale) {
        StringBuilder stringBuilder = new StringBuilder();
        int senconds = milliSencend / scale;
        int minute = (int) (senconds / 60f);
        //prime
        if (minute > 0) {
            stringBuilder.append(minute + "′");
        }
        //double prime
        senconds = senconds % 60;

        stringBuilder.append(senconds + "″");

        return stringBuilder.toString();
    }

    public static String getReadableTimeString(long time) {
        String dateString = "";
        if (time > 0) {
            // The pattern uses the default locale and time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
            dateString = format.format(new Date(time));

            try {
                // Drops the first five characters, which are the four-digit year and the character
                // after it, leaving month, day and time.
                dateString = dateString.substring(5);
            } catch (Exception e) {

            }
        }
        return dateString;
    }

    public static String getText(String source, String target) {
        return TextUtils.isEmpty(source) ? target : source;
    }

    public static String removerEndZero(float f) {
        StringBuffer str = new StringBuffer();
        str.append(f);

        String sf = str.toString();
        // Float.toString gives "3.0", which becomes "3". "2.5" is left unchanged.
        if (sf.endsWith(".0")) {
            sf = sf.replace(".0", "");
        }
        return sf;
    }

    /**
     * 隐藏中间四位
     *
     * @param str
     */
    public static String starPhone(String str) {
        // Null returns an empty string, not a mask.
        if (str == null) {
            str = "";
            return str;
        }
        int length = str.length();
        // With 11 or more characters, the first 3 are kept along with everything from index 7 on,
        // so characters 3 to 6 are masked: "13812345678" becomes "138****5678".
        if (str != null && str.length() >= 11) {
            String headString = str.substring(0, 3);
            String endString = str.substring(7);

            str = headString + "****" + endString;
        } else if (str != null && str.length() >= 4) {
            // With 4 to 10 characters, the last four are replaced: "123456" becomes "12****". With
            // fewer than 4, the whole result is "****".
            str = str.substring(0, length - 4) + "****";
        } else {
            str = "****";
        }

        return str;
    }

    public static String stringToMD5(String str) {
        byte[] hash;

        try {
            // The string is hashed as UTF-8 bytes.
            hash = MessageDigest.getInstance("MD5").digest(str.getBytes(Charset.forName("UTF-8")));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }

        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Pads bytes below 0x10 with a leading zero, so each byte gives two hex digits and the
            // digest is 32 characters.
            if ((b & 0xFF) < 0x10) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(b & 0xFF));
        }

        return hex.toString();
    }
}
