package com.minobex.blepenlib.callback;

import com.minobex.blepenlib.exception.BleException;

/**
 * Notifications of one characteristic: whether turning them on worked, then each value received.
 */
public abstract class BleNotifyCallback {

    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
