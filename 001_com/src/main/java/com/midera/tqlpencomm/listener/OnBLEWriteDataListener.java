/*
 * Success gets the link and the characteristic back, while failure gets only a BLEException whose
 * message holds the status or the reason.
 */
package com.midera.tqlpencomm.listener;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.midera.tqlpencomm.BLEException;

/**
 * Outcome of one characteristic write.
 */
public interface OnBLEWriteDataListener {

    void onWriteDataFailure(BLEException bleException);

    void onWriteDataSuccess(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);
}
