package com.sybelio.library.yqpensdk.common;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

/**
 * Tells pen makers apart by the names pens advertise, and reads numbers out of version texts.
 */
public class YQPenUtil {

    /**
     * GM pens are named with "GM" (their factory name is "GM_HW_SPP").
     */
    public static boolean isGMPen(String name) {
        return !TextUtils.isEmpty(name) && name.toUpperCase().contains("GM");
    }

    /**
     * TSD pens are named "YDP" and a number (the names BlePenStreamManager.setPenName writes).
     */
    public static boolean isTSDPen(BluetoothDevice device) {
        if (device == null) {
            return false;
        }
        String name = device.getName();
        return !TextUtils.isEmpty(name) && name.toUpperCase().startsWith("YDP");
    }

    /**
     * The number in the text, 0 when it is not one.
     */
    public static int getIntByStr(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
