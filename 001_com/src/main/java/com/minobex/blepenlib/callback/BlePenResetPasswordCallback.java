package com.minobex.blepenlib.callback;

/**
 * Result of BlePenStreamManager.resetPassword: the pen's result code and a message.
 */
public interface BlePenResetPasswordCallback {

    void onResetPassword(int code, String msg);
}
