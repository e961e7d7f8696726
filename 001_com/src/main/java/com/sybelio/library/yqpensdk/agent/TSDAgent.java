/*
 * Adapts the BlePenManager and BlePenStreamManager singletons of a BLE pen library to
 * YQPenBaseAgent. The constructor initialises BlePenManager with the byte array from YQPenSDKProxy
 * and logs whether init succeeded. connectDevice wraps the scanned device's Bluetooth device,
 * RSSI, scan record and timestamp in a BleDevice, disconnects any earlier one and connects with
 * TSDCallbackDelegate. disconnect undoes this and clears the stored name and address. The battery
 * and status requests both ask the stream manager for pen info.
 */
package com.sybelio.library.yqpensdk.agent;

import android.content.Context;
import android.text.TextUtils;

import com.minobex.blepenlib.BlePenManager;
import com.minobex.blepenlib.BlePenStreamManager;
import com.minobex.blepenlib.data.BleDevice;
import com.sybelio.library.yqpensdk.YQPenSDKProxy;
import com.sybelio.library.yqpensdk.bean.YQPenPenDevice;
import com.sybelio.library.yqpensdk.delegate.TSDCallbackDelegate;
import com.sybelio.library.yqpensdk.delegate.YQBlueToothDelegate;
import com.sybelio.library.yqpensdk.update.IOTAService;
import com.sybelio.logger.YrLogger;

/**
 * 拓思德
 */
public class TSDAgent implements YQPenBaseAgent {
    private final String logTag = "TQLConnect_TAG";
    private String deviceName;
    private String deviceAddress;
    BleDevice bleDevice;
    private Context context;
    private BlePenStreamManager streamManager;
    private TSDCallbackDelegate callbackDelegate;
    private boolean connected;
    private YQBlueToothDelegate delegate;
    private IOTAService otaService;

    public TSDAgent(Context context) {
        this.context = context;
        // Setup exceptions are printed and swallowed, which can leave callbackDelegate or
        // streamManager null.
        try {
            callbackDelegate = new TSDCallbackDelegate(context);
            // Uses the host's bytes through the proxy; if no YQPenSDKInterface is registered yet,
            // init receives an empty array.
            boolean blePenManagerInit = BlePenManager.getInstance().
                    init(context, YQPenSDKProxy.getInstance().getTSDBytes());
            if (blePenManagerInit) {
                YrLogger.i(logTag, "拓思德初始化成功");
            } else {
                YrLogger.i(logTag, "拓思德初始化失败");
            }

            streamManager = BlePenStreamManager.getInstance();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void connectDevice(YQPenPenDevice yqPenPenDevice) {
        if (yqPenPenDevice == null) {
            return;
        }
        // bleDevice is replaced even when the address matches and the method returns early, so it
        // always holds the data from the latest call.
        BleDevice oldDevice = bleDevice;
        bleDevice = new BleDevice(yqPenPenDevice.getBluetoothDevic(),
                yqPenPenDevice.mRssi, yqPenPenDevice.mScanRecord, yqPenPenDevice.mTimestampNanos);
        // Same address as the current target: the existing connection is kept. Connecting the same
        // pen twice only refreshes bleDevice.
        if (yqPenPenDevice.getAddress().equals(deviceAddress)) {
            return;
        }

        connected = false;
        // The old device is disconnected only if the stream manager reports it still connected.
        if (oldDevice != null && streamManager.isConnected(oldDevice)) {
            streamManager.disconnect(oldDevice);
        }
        deviceName =  TextUtils.isEmpty(yqPenPenDevice.getName()) ?
                "TSDSmartPen" : yqPenPenDevice.getName();
        deviceAddress = yqPenPenDevice.getAddress();
        // TSDCallbackDelegate fills both listener parameters of connect, and connected passed to
        // the delegate is always false in this class.
        streamManager.connect(bleDevice, callbackDelegate, callbackDelegate);
        callbackDelegate.setConnect(connected, deviceName, deviceAddress);
    }


    @Override
    public void disconnect() {
        connected = false;
        if (bleDevice != null) {
            streamManager.disconnect(bleDevice);
        }
        // Clearing these lets a later connectDevice to the same pen pass the address check instead
        // of returning early.
        bleDevice = null;
        deviceName = "";
        deviceAddress = "";
        callbackDelegate.setConnect(connected, deviceName, deviceAddress);
    }

    @Override
    public void close() {

    }


    @Override
    public void setPenSensitivity(int sensitivity) {

    }

    @Override
    public void setServiceDelegate(YQBlueToothDelegate delegate) {
        this.delegate = delegate;
        if (callbackDelegate != null) {
            callbackDelegate.setDelegate(delegate);
        }
    }

    @Override
    public void reqOfflineData(boolean isSyn) {

    }


    @Override
    public void reqOfflineDataSize() {

    }

    @Override
    public void removeOfflineData() {

    }

    @Override
    public void getPenBattery() {
        // Battery and full status both map to the same getPenInfo request.
        streamManager.getPenInfo();
    }

    @Override
    public void getPenAllStatus() {
        streamManager.getPenInfo();
    }

    @Override
    public void updateOta(String filePath) {

    }

    @Override
    public void switchSynchronizationMode(int mode) {

    }
}
