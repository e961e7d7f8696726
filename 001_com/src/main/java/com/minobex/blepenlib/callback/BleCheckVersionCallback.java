package com.minobex.blepenlib.callback;

/**
 * Result of a firmware version check: 1 with the firmware URL when a newer version exists, 0 when
 * the pen is up to date, 400 when the server could not be reached.
 */
public interface BleCheckVersionCallback {

    void onCheckVersion(int code, String url, String msg);
}
