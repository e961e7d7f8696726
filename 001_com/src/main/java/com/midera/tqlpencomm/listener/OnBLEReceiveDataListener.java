package com.midera.tqlpencomm.listener;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Receives every notification the pen sends.
 */
public interface OnBLEReceiveDataListener {

    void onReceiveData(BluetoothGattCharacteristic characteristic);
}
