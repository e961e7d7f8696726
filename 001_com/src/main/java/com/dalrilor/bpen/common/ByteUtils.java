package com.dalrilor.bpen.common;

import android.util.Log;

/**
 * Byte helpers of the B2 pen protocol. Frames travel over the link as they are:
 * decodeReceived and encodeForSend hand over a copy.
 */
public class ByteUtils {

    public static int toUnsigned(byte b) {
        return b & 0xFF;
    }

    public static int byteToInt(byte b) {
        return b & 0xFF;
    }

    /**
     * length bytes from offset as upper-case hex separated by spaces; an empty or out-of-range
     * span gives "".
     */
    public static String toHexString(byte[] data, int offset, int length) {
        if (data == null || length <= 0 || offset < 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int end = Math.min(data.length, offset + length);
        for (int i = offset; i < end; i++) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", data[i] & 0xFF));
        }
        return sb.toString();
    }

    public static void printHex(byte[] data, String tag) {
        if (data != null) {
            Log.d("ByteUtils", tag + toHexString(data, 0, data.length));
        }
    }

    /**
     * The low 32 bits of value, little endian.
     */
    public static byte[] toBytes(long value) {
        byte[] out = new byte[4];
        for (int i = 0; i < 4; i++) {
            out[i] = (byte) ((value >> (8 * i)) & 0xFF);
        }
        return out;
    }

    /**
     * Copies src into dest from offset on, as far as dest reaches.
     */
    public static void writeBytes(byte[] dest, byte[] src, int offset) {
        if (dest == null || src == null || offset < 0) {
            return;
        }
        int length = Math.min(src.length, dest.length - offset);
        if (length > 0) {
            System.arraycopy(src, 0, dest, offset, length);
        }
    }

    /**
     * Four bytes, highest first, as an unsigned number.
     */
    public static long combineBytes(byte b3, byte b2, byte b1, byte b0) {
        return ((long) (b3 & 0xFF) << 24) | ((long) (b2 & 0xFF) << 16) | ((long) (b1 & 0xFF) << 8) | (long) (b0 & 0xFF);
    }

    /**
     * A page id without the sign bit.
     */
    public static long normalize(long pageId) {
        return pageId & Long.MAX_VALUE;
    }

    /**
     * The not-yet-synchronised share of the pen's memory, in percent (byte 2 of the 0x06 frame).
     */
    public static float parseUnsyncData(byte[] data) {
        if (data == null || data.length < 3) {
            return 0f;
        }
        return toUnsigned(data[2]);
    }

    public static byte[] decodeReceived(String mac, byte[] data) {
        return data == null ? new byte[0] : data.clone();
    }

    public static byte[] encodeForSend(String mac, byte[] data) {
        return data == null ? new byte[0] : data.clone();
    }
}
