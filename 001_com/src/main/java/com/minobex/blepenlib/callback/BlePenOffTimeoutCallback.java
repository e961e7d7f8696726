package com.minobex.blepenlib.callback;

/**
 * Result of BlePenStreamManager.setPowerOffTimeout: the pen's result code.
 */
public interface BlePenOffTimeoutCallback {

    void onPenOffTimeout(int resultCode);
}
