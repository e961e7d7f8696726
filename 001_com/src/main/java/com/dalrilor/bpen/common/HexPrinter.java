/*
 * Writes a whole packet to the debug log as spaced upper-case hex, under a given tag or the
 * default one. A null packet logs nothing.
 */
package com.dalrilor.bpen.common;

import android.util.Log;

/**
 * Logs packets as hex.
 */
public class HexPrinter {
    private static final String TAG = "getbluedata";

    public static void print(byte[] data) {
        print(data, TAG);
    }

    public static void print(byte[] data, String tag) {
        if (data == null) {
            return;
        }
        Log.d(tag, ByteUtils.toHexString(data, 0, data.length));
    }
}
