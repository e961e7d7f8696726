/*
 * Static wrapper over android.util.Base64. Each method passes its arguments straight through, so
 * flags, output and thrown errors are those of the platform class.
 */
package com.sybelio.utils;

/**
 * Base64 with the flags of android.util.Base64, to which it hands the work.
 */
public final class Base64 {

    /**
     * These have the same values as the platform flags, so they can be combined with |, as in
     * URL_SAFE | NO_WRAP, and passed to either class.
     */
    public static final int DEFAULT = android.util.Base64.DEFAULT;
    public static final int NO_PADDING = android.util.Base64.NO_PADDING;
    public static final int NO_WRAP = android.util.Base64.NO_WRAP;
    public static final int CRLF = android.util.Base64.CRLF;
    public static final int URL_SAFE = android.util.Base64.URL_SAFE;
    public static final int NO_CLOSE = android.util.Base64.NO_CLOSE;

    private Base64() {

    }

    public static byte[] decode(String str, int flags) {
        return android.util.Base64.decode(str, flags);
    }

    public static byte[] decode(byte[] input, int flags) {
        return android.util.Base64.decode(input, flags);
    }

    public static byte[] encode(byte[] input, int flags) {
        return android.util.Base64.encode(input, flags);
    }

    public static String encodeToString(byte[] input, int flags) {
        return android.util.Base64.encodeToString(input, flags);
    }
}
