/*
 * Only onConnectFailure gets a BLEException; the other four get the raw GATT status, and
 * onReConnect is the call made for a disconnect with an error status.
 */
package com.midera.tqlpencomm.listener;

import android.bluetooth.BluetoothGatt;

import com.midera.tqlpencomm.BLEException;

/**
 * Connection events of one GATT link, passed on by BLEGattCallback.
 */
public interface OnBLEConnectListener {

    void onConnectFailure(BluetoothGatt gatt, BLEException bleException, int connectStatus);

    void onConnectSuccess(BluetoothGatt gatt, int status, int newStatus);

    void onDisConnected(BluetoothGatt gatt, int status, int connectStatus);

    void onReConnect(BluetoothGatt gatt, int connectStatus);

    void onServicesDiscovered(BluetoothGatt gatt, int status);
}
