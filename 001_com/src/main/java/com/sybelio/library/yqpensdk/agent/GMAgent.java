/*
 * Adapts the BluetoothPenManager of one pen library to YQPenBaseAgent. The constructor builds a
 * GMCallbackDelegate and registers it as the manager's connection listener. connectDevice starts a
 * connection and gives the delegate the target name and address, and the offline-data calls
 * forward to the manager. Pen events come back through GMCallbackDelegate, which receives the
 * app's YQBlueToothDelegate through setServiceDelegate.
 */
package com.sybelio.library.yqpensdk.agent;

import android.content.Context;
import android.text.TextUtils;

import com.zalnonor.blesdk.BluetoothPenManager;
import com.sybelio.library.yqpensdk.bean.YQPenPenDevice;
import com.sybelio.library.yqpensdk.delegate.GMCallbackDelegate;
import com.sybelio.library.yqpensdk.delegate.YQBlueToothDelegate;
import com.sybelio.library.yqpensdk.update.IOTAService;

public class GMAgent implements YQPenBaseAgent {
    private final String logTag = "TQLConnect_TAG";
    private String deviceName;
    private String deviceAddress;
    private boolean connected;
    private Context context;
    private BluetoothPenManager penManager;
    private YQBlueToothDelegate delegate;
    private GMCallbackDelegate callbackDelegate;
    private IOTAService otaService;

    public GMAgent(Context context) {
        this.context = context;
        // Setup exceptions are printed and swallowed, which can leave callbackDelegate or
        // penManager null; setServiceDelegate allows for a null callbackDelegate.
        try {
            callbackDelegate = new GMCallbackDelegate(context);
            penManager = new BluetoothPenManager();
            penManager.init(context);
            penManager.setOnConnectionListener(callbackDelegate);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void connectDevice(YQPenPenDevice yqPenPenDevice) {
        // connected is only ever set to false in this class, so the delegate always receives false
        // together with the new name and address.
        connected = false;

        // A null or empty device name becomes "SmartPen".
        deviceName = TextUtils.isEmpty(yqPenPenDevice.getName()) ?
                "SmartPen" : yqPenPenDevice.getName();
        deviceAddress = yqPenPenDevice.getAddress();

        penManager.connect(yqPenPenDevice.getBluetoothDevic());
        callbackDelegate.setConnect(connected, deviceName, deviceAddress);
    }

    @Override
    public void disconnect() {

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
        penManager.ReqOfflineDataTransfer(isSyn);
    }

    @Override
    public void reqOfflineDataSize() {

    }

    @Override
    public void removeOfflineData() {
        penManager.RemoveOfflineData();
    }

    @Override
    public void getPenBattery() {

    }

    @Override
    public void getPenAllStatus() {

    }

    @Override
    public void updateOta(String filePath) {

    }

    @Override
    public void switchSynchronizationMode(int mode) {

    }
}
