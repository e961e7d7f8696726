package com.midera.tqlpencomm;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Build;

import com.midera.tqlpencomm.util.BLELogUtil;

/**
 * Opens a GATT link to the pen with the given MAC.
 */
public class BLEConnect {
    private static final String TAG = "BLEConnect";

    /**
     * Returns null when Bluetooth is missing or the MAC is invalid.
     */
    public BluetoothGatt connect(Context context, String mac, BLEGattCallback callback) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || mac == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            BLELogUtil.e(TAG, "connect: no adapter or bad mac " + mac);
            return null;
        }
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        if (device == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return device.connectGatt(context, false, callback, BluetoothDevice.TRANSPORT_LE);
        }
        return device.connectGatt(context, false, callback);
    }
}
