package com.minobex.blepenlib.callback;

/**
 * Result of BlePenStreamManager.changePassword: the pen's result code and a message.
 */
public interface BlePenChangePasswordCallback {

    void onChangePassword(int code, String msg);
}
