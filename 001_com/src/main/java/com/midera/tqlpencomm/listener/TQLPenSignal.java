/*
 * Callback interface that the app implements to hear from the pen SDK. It has no default methods,
 * so an implementer must write every one, even those it ignores. Setting writes are answered by
 * the calls whose names end in Response, each with a success flag. Reads are answered by the
 * onReceive calls, which carry the value.
 */
package com.midera.tqlpencomm.listener;

import com.midera.tqlpencomm.BLEException;
import com.midera.tqlpencomm.bean.Dot;
import com.midera.tqlpencomm.bean.ElementCode;
import com.midera.tqlpencomm.bean.PenStatus;

/**
 * Everything the pen SDK reports to the app: connection state, strokes (live and offline), pen
 * settings read back, the success of each setting written, and command time-outs
 * (onWriteCmdResult with the code of the command that got no answer).
 */
public interface TQLPenSignal {

    void onConnectFailed();

    void onConnected();

    void onDisconnected();

    /**
     * Carries SDK errors as a BLEException, whose message names the step that failed.
     */
    void onException(BLEException e);

    void onFinishedOfflineDownload(boolean success);

    void onOfflineDataList(int count);

    void onPenAutoPowerOnSetUpResponse(boolean success);

    void onPenAutoShutdownSetUpResponse(boolean success);

    void onPenBeepSetUpResponse(boolean success);

    void onPenChangeLedColorResponse(boolean success);

    void onPenContinueOfflineDataTransferResponse(boolean success);

    void onPenDeleteOfflineDataResponse(boolean success);

    void onPenDotTypeResponse(boolean success);

    void onPenFactoryResetSetUpResponse(boolean success);

    void onPenLedConfigResponse(boolean success);

    void onPenNameSetupResponse(boolean success);

    void onPenPauseOfflineDataTransferResponse(boolean success);

    void onPenSensitivitySetUpResponse(boolean success);

    void onPenTimetickSetupResponse(boolean success);

    void onPenWriteCustomerIDResponse(boolean success);

    void onReceiveDot(Dot dot);

    void onReceiveElementCode(ElementCode elementCode);

    void onReceiveOfflineProgress(int progress);

    /**
     * Offline strokes use the same Dot type as live ones, so only the method called tells them
     * apart.
     */
    void onReceiveOfflineStrokes(Dot dot);

    /**
     * Hands over a whole PenStatus, while each of the onReceivePen methods below carries a single
     * value.
     */
    void onReceivePenAllStatus(PenStatus penStatus);

    void onReceivePenAutoOffTime(int autoOffTime);

    void onReceivePenAutoPowerOnModel(boolean powerOnMode);

    /**
     * The battery level comes with a charging flag that PenStatus does not keep.
     */
    void onReceivePenBattery(int battery, boolean isCharging);

    void onReceivePenBeepModel(boolean beep);

    void onReceivePenBtFirmware(String btFirmware);

    void onReceivePenCustomer(String customer);

    void onReceivePenDataType(byte encryptionType);

    void onReceivePenDotType(int dotType);

    void onReceivePenEnableLed(boolean enableLed);

    void onReceivePenHandwritingColor(int color);

    void onReceivePenLedConfig(int ledConfig);

    void onReceivePenMac(String mac);

    void onReceivePenMcuVersion(String mcuVersion);

    void onReceivePenMemory(int memory);

    void onReceivePenName(String name);

    void onReceivePenSensitivity(int sensitivity);

    void onReceivePenTime(long time);

    /**
     * The pen type arrives both as text here and as a number through onReceivePenTypeInt.
     */
    void onReceivePenType(String penType);

    void onReceivePenTypeInt(int penType);

    void onReceivePresssureValue(int twentyPressure, int threeHundredPressure);

    void onStartOfflineDownload(boolean success);

    void onStopOfflineDownload(boolean success);

    void onWriteCmdResult(int commandCode);
}
