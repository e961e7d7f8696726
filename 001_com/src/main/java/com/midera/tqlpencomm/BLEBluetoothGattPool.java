package com.midera.tqlpencomm;

import android.bluetooth.BluetoothGatt;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The open GATT links, one per pen MAC (kept upper-case), each with its callback.
 */
public class BLEBluetoothGattPool {

    private final Map<String, BluetoothGatt> gatts = new HashMap<String, BluetoothGatt>();
    private final Map<String, BLEGattCallback> callbacks = new HashMap<String, BLEGattCallback>();

    private static String key(String mac) {
        return mac == null ? null : mac.toUpperCase();
    }

    public synchronized void setBluetoothGatt(String mac, BluetoothGatt gatt, BLEGattCallback callback) {
        if (mac == null) {
            return;
        }
        gatts.put(key(mac), gatt);
        callbacks.put(key(mac), callback);
    }

    public synchronized BluetoothGatt getBluetoothGatt(String mac) {
        if (mac == null) {
            return null;
        }
        return gatts.get(key(mac));
    }

    public synchronized BLEGattCallback getBluetoothGattCallback(String mac) {
        if (mac == null) {
            return null;
        }
        return callbacks.get(key(mac));
    }

    /**
     * True when the pen's link is open and its callback last saw it connected.
     */
    public synchronized boolean isConnect(String mac) {
        if (mac == null) {
            return false;
        }
        BLEGattCallback callback = callbacks.get(key(mac));
        return gatts.get(key(mac)) != null && callback != null && callback.isConnected();
    }

    /**
     * Asks the pen to disconnect; the link stays in the pool until closeGatt.
     */
    public synchronized void disconnectGatt(String mac) {
        BluetoothGatt gatt = getBluetoothGatt(mac);
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    /**
     * Disconnects and closes the link and drops it from the pool.
     */
    public synchronized void closeGatt(String mac) {
        if (mac == null) {
            return;
        }
        BluetoothGatt gatt = gatts.remove(key(mac));
        callbacks.remove(key(mac));
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
    }

    /**
     * Closes every link.
     */
    public synchronized void clear() {
        Iterator<Map.Entry<String, BluetoothGatt>> it = gatts.entrySet().iterator();
        while (it.hasNext()) {
            BluetoothGatt gatt = it.next().getValue();
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
            }
        }
        gatts.clear();
        callbacks.clear();
    }
}
