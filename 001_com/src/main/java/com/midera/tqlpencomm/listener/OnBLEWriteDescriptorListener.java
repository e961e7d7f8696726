/*
 * Success returns the link and the descriptor, while failure returns only a BLEException;
 * BLEGattCallback drops both calls when no listener is set.
 */
package com.midera.tqlpencomm.listener;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;

import com.midera.tqlpencomm.BLEException;

/**
 * Outcome of one descriptor write (turning notifications on).
 */
public interface OnBLEWriteDescriptorListener {

    void onWriteDescriptorFailure(BLEException bleException);

    void onWriteDescriptorSuccess(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status);
}
