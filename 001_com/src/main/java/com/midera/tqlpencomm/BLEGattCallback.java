/*
 * Turns Android's GATT events for one pen link into calls on up to four listeners, one for each
 * kind of event, and keeps a connected flag that BLEBluetoothGattPool.isConnect reads. The
 * listeners are set by the code that starts each step; for example, BLEWriteData sets the write
 * listener before it writes. An event whose listener is unset is dropped. Android runs these
 * callbacks on a Bluetooth binder thread, so the listeners run there too, not on the main thread.
 */
package com.midera.tqlpencomm;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;

import com.midera.tqlpencomm.listener.OnBLEConnectListener;
import com.midera.tqlpencomm.listener.OnBLEReceiveDataListener;
import com.midera.tqlpencomm.listener.OnBLEWriteDataListener;
import com.midera.tqlpencomm.listener.OnBLEWriteDescriptorListener;
import com.midera.tqlpencomm.util.BLELogUtil;

/**
 * GATT callback of one pen link. It keeps the link's connection state and hands each event to
 * the listener set for it: connection, received notifications, characteristic writes and
 * descriptor writes.
 */
public class BLEGattCallback extends BluetoothGattCallback {
    private static final String TAG = "BLEGattCallback";

    private OnBLEConnectListener connectListener;
    private OnBLEReceiveDataListener receiveDataListener;
    private OnBLEWriteDataListener writeDataListener;
    private OnBLEWriteDescriptorListener writeDescriptorListener;

    /**
     * Volatile because it is written on the callback thread and read by isConnect from other
     * threads; it starts false and only a successful connect sets it true.
     */
    private volatile boolean connected;

    public void setOnBLEConnectListener(OnBLEConnectListener listener) {
        this.connectListener = listener;
    }

    public void setOnBLEReceiveDataListener(OnBLEReceiveDataListener listener) {
        this.receiveDataListener = listener;
    }

    public void setOnBLEWriteDataListener(OnBLEWriteDataListener listener) {
        this.writeDataListener = listener;
    }

    public void setOnBLEWriteDescriptorListener(OnBLEWriteDescriptorListener listener) {
        this.writeDescriptorListener = listener;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Connected with success: onConnectSuccess. Disconnected with success status (a normal
     * disconnect): onDisConnected. Disconnected with an error status (such as 8 or 133): onReConnect,
     * so the agent can try again. Any other error: onConnectFailure.
     */
    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        BLELogUtil.i(TAG, "onConnectionStateChange status=" + status + ",newState=" + newState);
        // Both conditions are needed: STATE_CONNECTED with an error status such as 133 skips this
        // branch and falls to the last one, which reports onConnectFailure.
        if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
            connected = true;
            if (connectListener != null) {
                connectListener.onConnectSuccess(gatt, status, newState);
            }
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // Cleared before the listener runs, so a listener that checks isConnect already sees
            // the link as down.
            connected = false;
            if (connectListener != null) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    connectListener.onDisConnected(gatt, status, newState);
                } else {
                    connectListener.onReConnect(gatt, status);
                }
            }
        } else if (status != BluetoothGatt.GATT_SUCCESS) {
            // Reached for an error status with any state other than disconnected, including
            // connected; a connecting or disconnecting state with success status matches no branch
            // and changes nothing.
            connected = false;
            if (connectListener != null) {
                connectListener.onConnectFailure(gatt, new BLEException("connect failed, status=" + status), status);
            }
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // The status is passed on unchecked, so the listener must test it for GATT_SUCCESS before
        // it uses the services.
        if (connectListener != null) {
            connectListener.onServicesDiscovered(gatt, status);
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Notifications from every characteristic go to this one listener; telling them apart by
        // UUID is the listener's job.
        if (receiveDataListener != null) {
            receiveDataListener.onReceiveData(characteristic);
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // With no listener, the write's outcome is lost, whether it succeeded or failed.
        if (writeDataListener == null) {
            return;
        }
        if (status == BluetoothGatt.GATT_SUCCESS) {
            writeDataListener.onWriteDataSuccess(gatt, characteristic, status);
        } else {
            // On failure only the message carries the status; the link and the characteristic are
            // not passed on.
            writeDataListener.onWriteDataFailure(new BLEException("write characteristic failed, status=" + status));
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        // Same rule as for characteristic writes: without a listener the outcome is dropped, and a
        // failure carries the status only in its message.
        if (writeDescriptorListener == null) {
            return;
        }
        if (status == BluetoothGatt.GATT_SUCCESS) {
            writeDescriptorListener.onWriteDescriptorSuccess(gatt, descriptor, status);
        } else {
            writeDescriptorListener.onWriteDescriptorFailure(new BLEException("write descriptor failed, status=" + status));
        }
    }
}
