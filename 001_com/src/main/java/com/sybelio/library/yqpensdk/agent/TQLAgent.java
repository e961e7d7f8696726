/*
 * Adapts the PenCommAgent singleton of the TQL pen library to YQPenBaseAgent. The constructor
 * creates a TQLCallbackDelegate and registers it as the agent's signal listener, and each
 * interface method forwards to PenCommAgent. The class tracks one target pen by address: it
 * disconnects the previous pen before connecting a new one and clears the name and address on
 * disconnect, and each time it passes them to the callback delegate. OTA updates go through a
 * lazily built TQLUpdateService, whose events are relayed to the YQBlueToothDelegate set by
 * setServiceDelegate.
 */
package com.sybelio.library.yqpensdk.agent;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.midera.tqlpencomm.PenCommAgent;
import com.midera.tqlpencomm.util.BLELogUtil;
import com.sybelio.library.yqpensdk.bean.YQPenPenDevice;
import com.sybelio.library.yqpensdk.delegate.TQLCallbackDelegate;
import com.sybelio.library.yqpensdk.delegate.YQBlueToothDelegate;
import com.sybelio.library.yqpensdk.update.IOTAService;
import com.sybelio.library.yqpensdk.update.IOTAUpdateListener;
import com.sybelio.library.yqpensdk.update.tql.TQLUpdateService;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.ContextProvider;

public class TQLAgent implements YQPenBaseAgent {
    private final String logTag = "TQLConnect_TAG";
    private String deviceName;
    private String deviceAddress;
    private boolean connected;
    private IOTAService otaService;
    private final TQLCallbackDelegate callbackDelegate;
    private Context context;
    private PenCommAgent penAgent;
    private YQBlueToothDelegate delegate;

    public TQLAgent(Context context) {
        this.context = context;
        BLELogUtil.isShowLog(false);  //false:不显示TQLPenSDK的日志输出
        callbackDelegate = new TQLCallbackDelegate(context);
        // The library instance is built from the application context that ContextProvider returns,
        // not from the context passed in, and the cast requires that it is an Application.
        penAgent = PenCommAgent.GetInstance((Application) ContextProvider.getApplicationContext());
        penAgent.setTQLPenSignalListener(callbackDelegate);
    }

    @Override
    public void connectDevice(YQPenPenDevice yqPenPenDevice) {
        if (yqPenPenDevice == null) {
            return;
        }
        YrLogger.i(logTag, "connect " + yqPenPenDevice.address);

        String connectAddress = yqPenPenDevice.getAddress();
        String connectName = yqPenPenDevice.getName();

        connected = false;
        // If the same address is already targeted and the library reports it connected, there is
        // nothing to do. Calling twice with the same connected pen returns here the second time,
        // with connected already reset to false.
        if (connectAddress.equals(deviceAddress) && penAgent.isConnect(connectAddress)) {
            return;
        }
        // Drops the pen targeted earlier first, so switching pens does not leave the old one
        // connected.
        if (penAgent.isConnect(deviceAddress)) {
            penAgent.disconnect(deviceAddress);
        }
        deviceName = TextUtils.isEmpty(connectName) ?
                "SmartPen" : connectName;
        deviceAddress = connectAddress;
        penAgent.connect(connectAddress);
        // connected is only ever set to false in this class, so the delegate always receives false
        // here.
        callbackDelegate.setConnect(connected, deviceName, deviceAddress);
    }

    @Override
    public void disconnect() {
        // Clears name and address to empty strings rather than null, so a later connectDevice
        // compares the new address against "".
        connected = false;
        penAgent.disconnect(deviceAddress);
        deviceName = "";
        deviceAddress = "";
        callbackDelegate.setConnect(connected, deviceName, deviceAddress);
    }

    @Override
    public void close() {

    }

    @Override
    public void setPenSensitivity(int sensitivity) {
        // Narrowed to short, so values outside the short range wrap around.
        penAgent.setPenSensitivity((short) sensitivity);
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
        penAgent.ReqOfflineDataTransfer(isSyn);
    }

    @Override
    public void reqOfflineDataSize() {
        YrLogger.i(logTag, "reqOfflineDataSize");
        penAgent.getPenOfflineDataList();
    }

    @Override
    public void removeOfflineData() {
        penAgent.RemoveOfflineData();
    }

    @Override
    public void getPenBattery() {
        penAgent.getPenPowerStatus();
    }

    @Override
    public void getPenAllStatus() {
        // Also sends the separate power request, so one call asks for both the general status and
        // the battery.
        penAgent.getPenAllStatus();
        getPenBattery();
    }

    @Override
    public void updateOta(String filePath) {
        // Built only once, with the first filePath. Later calls reuse it and hand their new path
        // to startOTAUpdate instead.
        if (otaService == null) {
            otaService = new TQLUpdateService(this.penAgent, filePath);
        }
        // Each callback reads delegate, so setServiceDelegate must have been called before an
        // update starts.
        otaService.startOTAUpdate(filePath, new IOTAUpdateListener() {
            @Override
            public void onUpdateStart() {
                delegate.onUpdateStart();
            }

            @Override
            public void onUpdateProgress(int progress) {
                delegate.onUpdateProgress(progress);
            }

            @Override
            public void onUpdateSuccess() {
                delegate.onUpdateSuccess();
            }

            @Override
            public void onUpdateError(String error) {
                delegate.onUpdateError(error);
            }
        });
    }

    @Override
    public void switchSynchronizationMode(int mode) {

    }
}
