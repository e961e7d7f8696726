package com.minobex.blepenlib.callback;

/**
 * Result of BlePenStreamManager.verifyPassword: the pen's result code and a message.
 */
public interface BlePenVerifyPasswordCallback {

    void onVerifyPassword(int code, String msg);
}
