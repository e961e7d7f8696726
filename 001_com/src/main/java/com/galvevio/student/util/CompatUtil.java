package com.galvevio.student.util;

import android.os.Build;

/**
 * Device quirks.
 */
public class CompatUtil {

    /**
     * True on the Android emulator and other generic builds, judged by the build fingerprint,
     * model and product.
     */
    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.FINGERPRINT.contains("robolectric")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || "robolectric".equals(Build.PRODUCT);
    }
}
