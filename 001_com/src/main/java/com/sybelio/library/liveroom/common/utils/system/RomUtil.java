/*
 * Detects Huawei's EMUI from a system property first, then falls back to the build manufacturer.
 */
package com.sybelio.library.liveroom.common.utils.system;

import android.os.Build;
import android.text.TextUtils;

/**
 * ROM detection.
 */
public class RomUtil {

    /**
     * Huawei EMUI: the build carries an EMUI version or a Huawei/Honor maker.
     */
    public static boolean isEmui() {
        // android.os.SystemProperties is a hidden platform class, so it is read through
        // reflection; a null or empty value falls through to the manufacturer check.
        String emui = getSystemProperty("ro.build.version.emui");
        if (!TextUtils.isEmpty(emui)) {
            return true;
        }
        String manufacturer = Build.MANUFACTURER;
        return manufacturer != null && (manufacturer.equalsIgnoreCase("HUAWEI") || manufacturer.equalsIgnoreCase("HONOR"));
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Object value = clazz.getMethod("get", String.class).invoke(null, key);
            return value == null ? null : value.toString();
        } catch (Throwable e) {
            return null;
        }
    }
}
