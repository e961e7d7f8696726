package com.sybelio.library.liveroom.common.utils.system;

import android.graphics.Color;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Small conversions the live room uses on Wire message fields (boxed values that may be null)
 * and on socket frames.
 */
public class CourseToolSupport {

    /**
     * null gives 0.
     */
    public static int changeIntegerToInt(Integer value) {
        return value == null ? 0 : value;
    }

    /**
     * null gives 0.
     */
    public static long changeLongTolong(Long value) {
        return value == null ? 0L : value;
    }

    /**
     * null gives false.
     */
    public static boolean changeBooleanToBool(Boolean value) {
        return value != null && value;
    }

    /**
     * null gives 0.
     */
    public static float changeFloatTofloat(Float value) {
        return value == null ? 0f : value;
    }

    /**
     * 4 bytes, most significant first (the frame length prefix).
     */
    public static byte[] intToBytesBig(int value) {
        byte[] bytes = new byte[4];
        bytes[0] = (byte) ((value >> 24) & 0xFF);
        bytes[1] = (byte) ((value >> 16) & 0xFF);
        bytes[2] = (byte) ((value >> 8) & 0xFF);
        bytes[3] = (byte) (value & 0xFF);
        return bytes;
    }

    /**
     * 压缩; the input comes back unchanged when compression fails.
     */
    public static byte[] gzip(byte[] data) {
        if (data == null || data.length == 0) {
            return data;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(data);
            gzip.close();
            return out.toByteArray();
        } catch (IOException e) {
            ExceptionExecute.process(e);
            return data;
        }
    }

    /**
     * 解压; the input comes back unchanged when it is not gzip data.
     */
    public static byte[] ungzip(byte[] data) {
        if (data == null || data.length == 0) {
            return data;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (IOException e) {
            ExceptionExecute.process(e);
            return data;
        }
    }

    /**
     * Eye-protection filter: a warm amber whose opacity is the given percentage (0 to 100).
     */
    public static int getColor(int percent) {
        int p = Math.max(0, Math.min(100, percent));
        int alpha = p * 255 / 100;
        return Color.argb(alpha, 180, 120, 20);
    }

    /**
     * Dotted IPv4 to an int, first part in the high byte (e.g. 1.2.3.4 gives 0x01020304); 0 when
     * the text is no IPv4 address.
     */
    public static int getIpInteger(String ip) {
        if (ip == null) {
            return 0;
        }
        String[] parts = ip.trim().split("\\.");
        if (parts.length != 4) {
            return 0;
        }
        int result = 0;
        try {
            for (String part : parts) {
                int value = Integer.parseInt(part);
                if (value < 0 || value > 255) {
                    return 0;
                }
                result = (result << 8) | value;
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return result;
    }
}
