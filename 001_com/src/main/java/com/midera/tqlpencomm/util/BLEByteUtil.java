package com.midera.tqlpencomm.util;

import java.util.Locale;

/**
 * Hex formatting of pen packets, and the check that an advertisement comes from a TQL pen.
 */
public class BLEByteUtil {

    /**
     * Lower-case hex, two digits a byte, separated by single spaces: {0xFE, 0x01} gives "fe 01".
     * This is the line format of the data log that readTestData replays.
     */
    public static String bytesToHexString(byte[] src) {
        if (src == null || src.length <= 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < src.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(addZero(Integer.toHexString(src[i] & 0xFF)));
        }
        return sb.toString();
    }

    /**
     * Lower-case hex, two digits a byte, no separators: {0x01, 0x2c} gives "012c", ready for
     * Long.parseLong(s, 16).
     */
    public static String bytesToHexString2(byte[] src) {
        if (src == null || src.length <= 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : src) {
            sb.append(addZero(Integer.toHexString(b & 0xFF)));
        }
        return sb.toString();
    }

    /**
     * Upper-case hex, two digits a byte, no separators.
     */
    public static String Bytes2HexString(byte[] b) {
        if (b == null) {
            return "";
        }
        return bytesToHexString2(b).toUpperCase(Locale.US);
    }

    /**
     * The first length bytes as a MAC address in Android's form: "AA:BB:CC:DD:EE:FF".
     */
    public static String MacBytesToHexString(byte[] src, int length) {
        if (src == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = Math.min(length, src.length);
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sb.append(':');
            }
            sb.append(addZero(Integer.toHexString(src[i] & 0xFF)).toUpperCase(Locale.US));
        }
        return sb.toString();
    }

    /**
     * Pads a one-digit hex text with a leading zero: "a" gives "0a".
     */
    public static String addZero(String s) {
        if (s != null && s.length() == 1) {
            return "0" + s;
        }
        return s;
    }

    /**
     * True when the advertisement lists one of the TQL pen services (0xFFF0 stroke service,
     * 0xF100 command service, 0xF200 offline service) among its 16-bit service UUIDs.
     */
    public static boolean isToneSmartPen(byte[] scanRecord) {
        if (scanRecord == null) {
            return false;
        }
        int pos = 0;
        while (pos < scanRecord.length) {
            int length = scanRecord[pos] & 0xFF;
            if (length == 0) {
                break;
            }
            if (pos + length >= scanRecord.length) {
                break;
            }
            int type = scanRecord[pos + 1] & 0xFF;
            // 0x02: incomplete, 0x03: complete list of 16-bit service UUIDs (little endian)
            if (type == 0x02 || type == 0x03) {
                for (int i = pos + 2; i + 1 <= pos + length; i += 2) {
                    int uuid = (scanRecord[i] & 0xFF) | ((scanRecord[i + 1] & 0xFF) << 8);
                    if (uuid == 0xFFF0 || uuid == 0xF100 || uuid == 0xF200) {
                        return true;
                    }
                }
            }
            pos += length + 1;
        }
        return false;
    }
}
