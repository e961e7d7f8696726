/*
 * Writes one byte array to a characteristic of an open pen link and uses the pen's command channel
 * when no UUIDs are given. Each failure found before the write starts goes to the listener as
 * onWriteDataFailure. A write that does start reports later through the link's callback, which is
 * given this listener first.
 */
package com.midera.tqlpencomm;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.text.TextUtils;

import com.midera.tqlpencomm.listener.OnBLEWriteDataListener;

import java.util.UUID;

/**
 * Writes one command to the pen. Empty service and characteristic UUIDs mean the command
 * channel (service f100, characteristic f102). The outcome arrives through the link's
 * BLEGattCallback, or at once as onWriteDataFailure when the write cannot start.
 */
public class BLEWriteData {

    private OnBLEWriteDataListener listener;

    public BLEWriteData(OnBLEWriteDataListener listener) {
        this.listener = listener;
    }

    public void setOnBLEWriteDataListener(OnBLEWriteDataListener listener) {
        this.listener = listener;
    }

    public void writeData(BluetoothGatt gatt, BLEGattCallback callback, String serviceUuid,
                          String characteristicUuid, byte[] value) {
        if (gatt == null || value == null) {
            fail("no connection or no data");
            return;
        }
        // Set before the write so that the later callback reaches this listener; it replaces
        // whatever write listener the link had.
        if (callback != null) {
            callback.setOnBLEWriteDataListener(listener);
        }
        // TextUtils.isEmpty is true for null as well as for "", so both pick the default UUID.
        String service = TextUtils.isEmpty(serviceUuid) ? Constants.serviceUuidStringF100 : serviceUuid;
        String characteristicId = TextUtils.isEmpty(characteristicUuid)
                ? Constants.characteristicUuidStringF102 : characteristicUuid;
        // UUID.fromString throws IllegalArgumentException for text that is not a UUID, and nothing
        // here catches it.
        BluetoothGattService gattService = gatt.getService(UUID.fromString(service));
        if (gattService == null) {
            fail("service not found: " + service);
            return;
        }
        BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(UUID.fromString(characteristicId));
        if (characteristic == null) {
            fail("characteristic not found: " + characteristicId);
            return;
        }
        characteristic.setValue(value);
        // A false return means the write never started, so no callback will follow and the failure
        // is reported here instead.
        if (!gatt.writeCharacteristic(characteristic)) {
            fail("writeCharacteristic refused");
        }
    }

    private void fail(String message) {
        if (listener != null) {
            listener.onWriteDataFailure(new BLEException(message));
        }
    }
}
