package com.sybelio.lattice.delegate;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

/**
 * Scan and connection events of the lattice pen service.
 */
public interface ServiceDelegate {

    void didDiscoverWithPen(BluetoothDevice bluetoothDevice, int rssi);

    void didConnectFail(BluetoothGatt bluetoothGatt, int status, int newState);

    void didDisconnect(BluetoothDevice bluetoothDevice, int status, int newState);
}
