/*
 * Connects to a pen over GATT and streams a firmware image to one characteristic, starting each
 * next write from the write-confirmation callback. The calls must come in order: connect, wait for
 * onServicesDiscovered, then startOta, because the characteristic lookup only succeeds once
 * services are known. startOta, writeNext and onCharacteristicWrite share the fields firmware,
 * offset, otaProgress and otaRunning. A disconnect during an update reports failure before
 * onDisconnected.
 */
package com.sybelio.library.yqpensdk.update.tql;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.util.UUID;

/**
 * A TQL pen connected for a firmware update. The firmware goes to the pen's upgrade channel
 * (service f200, characteristic f201) in 20-byte packets, one after the other as each write is
 * confirmed. The callback hears connection changes, service discovery, and the update state:
 * 2 progress (see getOtaProgress), 1 success, 0 failure.
 */
public class Device extends BluetoothGattCallback {

    private static final UUID OTA_SERVICE = UUID.fromString("0000f200-0000-1000-8000-00805f9b34fb");
    private static final UUID OTA_CHARACTERISTIC = UUID.fromString("0000f201-0000-1000-8000-00805f9b34fb");
    /**
     * Twenty bytes is the payload that fits the default 23-byte ATT MTU.
     */
    private static final int PACKET_SIZE = 20;

    /**
     * Connection and update events of the device.
     */
    public interface Callback {
        void onConnected(Device device);

        void onDisconnected(Device device);

        void onOtaStateChanged(Device device, int state);

        void onServicesDiscovered(Device device);
    }

    private final BluetoothDevice device;
    private final byte[] scanRecord;
    private final int rssi;
    private Callback callback;
    /**
     * Null until connect, so startOta called before connecting reports state 0 at once.
     */
    private BluetoothGatt gatt;

    private byte[] firmware;
    /**
     * Count of bytes the pen has confirmed, which is also where the next packet starts.
     */
    private int offset;
    private int otaProgress;
    /**
     * True from the first write until finish; gates the write callback and failure on disconnect.
     */
    private boolean otaRunning;

    public Device(BluetoothDevice device, byte[] scanRecord, int rssi) {
        this.device = device;
        this.scanRecord = scanRecord;
        this.rssi = rssi;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void connect(Context context) {
        gatt = device.connectGatt(context, false, this);
    }

    /**
     * Only asks for the disconnect; the close happens when the disconnected state arrives in
     * onConnectionStateChange.
     */
    public void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    /**
     * Percentage of the firmware written so far.
     */
    public int getOtaProgress() {
        // Set after each confirmed write; for a 1000-byte image, five confirmed 20-byte packets
        // give offset 100 and progress 10.
        return otaProgress;
    }

    /**
     * Starts writing the firmware; reports failure at once when the upgrade channel is missing.
     */
    public void startOta(byte[] firmware) {
        // The state is reset before the checks, so a start that fails at once still reads progress
        // 0.
        this.firmware = firmware;
        this.offset = 0;
        this.otaProgress = 0;
        if (firmware == null || firmware.length == 0 || otaCharacteristic() == null) {
            notifyState(0);
            return;
        }
        // Set before the first write so that the write confirmation is accepted rather than
        // ignored.
        otaRunning = true;
        writeNext();
    }

    private BluetoothGattCharacteristic otaCharacteristic() {
        if (gatt == null) {
            return null;
        }
        BluetoothGattService service = gatt.getService(OTA_SERVICE);
        return service == null ? null : service.getCharacteristic(OTA_CHARACTERISTIC);
    }

    private void writeNext() {
        // Looked up again for every packet, so a service that has disappeared ends the update as a
        // failure.
        BluetoothGattCharacteristic characteristic = otaCharacteristic();
        if (characteristic == null) {
            finish(0);
            return;
        }
        // The last packet can be shorter: a 1005-byte image at offset 1000 sends 5 bytes.
        int length = Math.min(PACKET_SIZE, firmware.length - offset);
        byte[] packet = new byte[length];
        System.arraycopy(firmware, offset, packet, 0, length);
        characteristic.setValue(packet);
        // A write the stack refuses to start ends the update as a failure, with no retry.
        if (!gatt.writeCharacteristic(characteristic)) {
            finish(0);
        }
    }

    /**
     * Unlike notifyState, this clears otaRunning, so later confirmations and a disconnect report
     * nothing more.
     */
    private void finish(int state) {
        otaRunning = false;
        notifyState(state);
    }

    private void notifyState(int state) {
        if (callback != null) {
            callback.onOtaStateChanged(this, state);
        }
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            if (callback != null) {
                callback.onConnected(this);
            }
            gatt.discoverServices();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            if (otaRunning) {
                finish(0);
            }
            if (callback != null) {
                callback.onDisconnected(this);
            }
            // The client is closed on every disconnect, so another update needs a new connect.
            gatt.close();
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // A failed discovery is not passed on, so the callback only hears that services are ready.
        if (status == BluetoothGatt.GATT_SUCCESS && callback != null) {
            callback.onServicesDiscovered(this);
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Drops confirmations for other characteristics and any that arrive after finish.
        if (!otaRunning || !OTA_CHARACTERISTIC.equals(characteristic.getUuid())) {
            return;
        }
        if (status != BluetoothGatt.GATT_SUCCESS) {
            finish(0);
            return;
        }
        // Advances by the length of the value just written, or by 20 when the value is null.
        offset += characteristic.getValue() == null ? PACKET_SIZE : characteristic.getValue().length;
        // The long multiply keeps offset times 100 from overflowing int on large images; at 1005
        // of 1005 bytes it gives 100.
        otaProgress = (int) ((long) offset * 100 / firmware.length);
        // Progress is reported after every packet, including the last one, before success (1).
        notifyState(2);
        if (offset >= firmware.length) {
            finish(1);
        } else {
            writeNext();
        }
    }
}
