/*
 * Runs a firmware over-the-air update for a pen at a fixed Bluetooth address. startOTAUpdate puts
 * the agent into OTA mode, loads the whole firmware file into memory, then connects a Device one
 * second later with this object as its callback. When the device reports discovered services, the
 * stored bytes are sent with startOta. Device callbacks become handler messages, and the handler
 * turns them into listener calls on its own thread.
 */
package com.sybelio.library.yqpensdk.update.tql;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.midera.tqlpencomm.PenCommAgent;
import com.sybelio.library.yqpensdk.update.IOTAService;
import com.sybelio.library.yqpensdk.update.IOTAUpdateListener;
import com.sybelio.logger.YrLogger;
import com.sybelio.task.TaskHelperEx;
import com.sybelio.utils.ContextProvider;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class TQLUpdateService implements IOTAService, Device.Callback {

    private IOTAUpdateListener listener;

    private PenCommAgent penCommAgent;

    private String deviceAddress;

    /**
     * Holds the whole firmware file; startOTAUpdate sets it before scheduling the connect, and
     * onServicesDiscovered reads it later.
     */
    private byte[] firmware;

    public TQLUpdateService(PenCommAgent penCommAgent, String deviceAddress) {
        this.penCommAgent = penCommAgent;
        this.deviceAddress = deviceAddress;
    }

    private static final int MSG_CONNECTION_STATE = 10000;

    private static final int MSG_OTA_PROGRESS = 20000;

    private static final int MSG_OTA_SUCCESS = 30000;

    private static final int MSG_OTA_ERROR = 40000;

    private static final int MSG_OTA_START = 50000;

    private static final String LOG_TAG = "TQL_OTA";

    /**
     * With no Looper argument, the handler binds to the thread that builds this object, so every
     * listener call runs there. Messages that arrive while listener is null are dropped.
     * MSG_CONNECTION_STATE has no case, so connection messages never reach the listener.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            if (listener == null) {
                return;
            }

            switch (msg.what) {
                case MSG_OTA_PROGRESS:
                    listener.onUpdateProgress((Integer) msg.obj);
                    break;
                case MSG_OTA_SUCCESS:
                    listener.onUpdateSuccess();
                    break;
                case MSG_OTA_ERROR:
                    listener.onUpdateError("固件更新失败");
                    break;
                case MSG_OTA_START:
                    listener.onUpdateStart();
                    break;
            }

        }
    };

    @Override
    public void onConnected(Device device) {
        handler.obtainMessage(MSG_CONNECTION_STATE, "connected")
                .sendToTarget();
    }

    @Override
    public void onDisconnected(Device device) {
        handler.obtainMessage(MSG_CONNECTION_STATE, "disconnected")
                .sendToTarget();
    }

    @Override
    public void onOtaStateChanged(Device device, int state) {
        // 0: failure, 1: success, 2: progress
        switch (state) {
            case 0:
                YrLogger.d(LOG_TAG, "ota failure : ");
                // Success and failure are delivered one second late, while progress is sent at
                // once.
                handler.sendEmptyMessageDelayed(MSG_OTA_ERROR, 1000);
                break;
            case 1:
                YrLogger.d(LOG_TAG, "ota success : ");
                handler.sendEmptyMessageDelayed(MSG_OTA_SUCCESS, 1000);
                break;
            case 2:
                YrLogger.d(LOG_TAG, "ota progress : " + device.getOtaProgress());
                // The progress value is boxed into msg.obj; handleMessage casts it back to
                // Integer.
                handler.obtainMessage(MSG_OTA_PROGRESS, device.getOtaProgress()).sendToTarget();
                break;
            default:
                break;
        }
    }

    @Override
    public void onServicesDiscovered(final Device device) {
        // Posting moves startOta and its status message from the callback's thread onto the
        // handler's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                handler.obtainMessage(MSG_CONNECTION_STATE, "start ota")
                        .sendToTarget();
                device.startOta(firmware);
            }
        });
    }

    @Override
    public void startOTAUpdate(String firmwarePath, IOTAUpdateListener listener) {
        this.listener = listener;
        // OTA mode is switched on before the firmware is read or any connection is made.
        penCommAgent.setOTAModel();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        final BluetoothDevice bluetoothDevice = adapter.getRemoteDevice(deviceAddress);
        firmware = readFirmware(firmwarePath);
        // A null result means the file read threw an IOException. The error is sent at once and no
        // connection is attempted.
        if (firmware == null) {
            handler.sendEmptyMessage(MSG_OTA_ERROR);
            return;
        }

        // The connect runs on the UI thread one second after the call returns.
        TaskHelperEx.runUIRunableDelayed(new Runnable() {

            @Override
            public void run() {
                connectDevice(bluetoothDevice);
            }
        }, 1000);

    }

    private void connectDevice(BluetoothDevice device) {
        // A new Device is made on every call. The callback is set before connect so no early event
        // is missed.
        Device bleDevice = new Device(device, null, 0);
        bleDevice.setCallback(this);
        bleDevice.connect(ContextProvider.getApplicationContext());
        handler.obtainMessage(MSG_OTA_START, "send connect request to " + device.getAddress())
                .sendToTarget();
    }

    private byte[] readFirmware(String path) {
        try {
            InputStream file = new FileInputStream(path);
            // The buffer is sized from available() and filled by a single read call.
            int len = file.available();
            byte[] buf = new byte[len];
            file.read(buf);
            file.close();
            return buf;
        } catch (IOException ex) {
            // Any IOException yields null. The caller treats null as a failed update.
            ex.printStackTrace();
            return null;
        }
    }
}
