package com.minobex.blepenlib.utils;

import android.util.Log;

/**
 * Debug log of the TSD pen library, switched by BlePenManager.enableLog.
 */
public final class BleLog {

    public static String defaultTag = "BlePenLib";
    public static boolean isPrint = true;

    public static void d(String msg) {
        if (isPrint && msg != null) {
            Log.d(defaultTag, msg);
        }
    }
}
