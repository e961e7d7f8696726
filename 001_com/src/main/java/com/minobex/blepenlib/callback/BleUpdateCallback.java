package com.minobex.blepenlib.callback;

/**
 * Progress of a pen firmware update: start, each step with its text and percentage, and the end
 * with a result code (0 success) and a message.
 */
public interface BleUpdateCallback {

    void onUpdateStart();

    void onUpdating(int step, String msg, int progress);

    void onUpdateFinished(int code, String msg);
}
