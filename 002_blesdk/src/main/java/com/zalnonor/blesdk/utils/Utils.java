package com.zalnonor.blesdk.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Byte and hex helpers for pen frames, and the screen sizes PaperSizeManager fits a page into.
 */
public class Utils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * Bytes as lower-case hex, two characters a byte, no separators: {0xFF, 0xD8} gives "ffd8".
     */
    public static String byteToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(HEX[(b >> 4) & 0xf]);
            sb.append(HEX[b & 0xf]);
        }
        return sb.toString();
    }

    /**
     * The bytes from start on, at most length of them, never past the end of data. Returns null
     * when data is null or start lies beyond its end.
     */
    public static byte[] byteSub(byte[] data, int start, int length) {
        if (data == null || start < 0 || start > data.length || length < 0) {
            return null;
        }
        int count = Math.min(length, data.length - start);
        byte[] bt = new byte[count];
        System.arraycopy(data, start, bt, 0, count);
        return bt;
    }

    /**
     * Bytes as text (the pen answers AT commands in plain ASCII).
     */
    public static String byteToString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        return new String(bytes);
    }

    /**
     * Value of a hex text: "0a" gives 10, "0100" gives 256. An empty or null text gives 0.
     */
    public static int hexToByte(String hex) {
        if (hex == null) {
            return 0;
        }
        int value = 0;
        for (int i = 0; i < hex.length(); i++) {
            int digit = Character.digit(hex.charAt(i), 16);
            if (digit < 0) {
                throw new NumberFormatException("not a hex text: " + hex);
            }
            value = value * 16 + digit;
        }
        return value;
    }

    /**
     * Progress in percent of current out of total, at most 100. A total of 0 or less is complete.
     */
    public static int getProcess(int current, int total) {
        if (total <= 0) {
            return 100;
        }
        long percent = (long) current * 100 / total;
        if (percent > 100) {
            percent = 100;
        }
        if (percent < 0) {
            percent = 0;
        }
        return (int) percent;
    }

    /**
     * Screen width in pixels.
     */
    public static int getWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Screen height in pixels.
     */
    public static int getHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * Status bar height in pixels, 0 when the system names none.
     */
    public static int getStateBarHeight(Activity activity) {
        return getSystemDimen(activity, "status_bar_height");
    }

    /**
     * Navigation bar height in pixels, 0 when the system names none.
     */
    public static int getNavigationBarHeight(Activity activity) {
        return getSystemDimen(activity, "navigation_bar_height");
    }

    private static int getSystemDimen(Activity activity, String name) {
        Resources resources = activity.getResources();
        int resourceId = resources.getIdentifier(name, "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
