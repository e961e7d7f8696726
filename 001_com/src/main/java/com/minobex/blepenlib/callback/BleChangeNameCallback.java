package com.minobex.blepenlib.callback;

/**
 * Result of BlePenStreamManager.setPenName: code 1 and a message on success.
 */
public interface BleChangeNameCallback {

    void onChangeNameCallback(int code, String msg);
}
