package com.minobex.blepenlib.callback;

import com.minobex.blepenlib.exception.BleException;

/**
 * Outcome of one write: success with the bytes written (current of total packets), or failure.
 */
public abstract class BleWriteCallback {

    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
