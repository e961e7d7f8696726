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

    void onException(BLEException e);

    void onFinishedOfflineDownload(boolean b);

    void onOfflineDataList(int count);

    void onPenAutoPowerOnSetUpResponse(boolean b);

    void onPenAutoShutdownSetUpResponse(boolean b);

    void onPenBeepSetUpResponse(boolean b);

    void onPenChangeLedColorResponse(boolean b);

    void onPenContinueOfflineDataTransferResponse(boolean b);

    void onPenDeleteOfflineDataResponse(boolean b);

    void onPenDotTypeResponse(boolean b);

    void onPenFactoryResetSetUpResponse(boolean b);

    void onPenLedConfigResponse(boolean b);

    void onPenNameSetupResponse(boolean b);

    void onPenPauseOfflineDataTransferResponse(boolean b);

    void onPenSensitivitySetUpResponse(boolean b);

    void onPenTimetickSetupResponse(boolean b);

    void onPenWriteCustomerIDResponse(boolean b);

    void onReceiveDot(Dot dot);

    void onReceiveElementCode(ElementCode elementCode);

    void onReceiveOfflineProgress(int progress);

    void onReceiveOfflineStrokes(Dot dot);

    void onReceivePenAllStatus(PenStatus penStatus);

    void onReceivePenAutoOffTime(int i);

    void onReceivePenAutoPowerOnModel(boolean b);

    void onReceivePenBattery(int i, boolean b);

    void onReceivePenBeepModel(boolean b);

    void onReceivePenBtFirmware(String s);

    void onReceivePenCustomer(String s);

    void onReceivePenDataType(byte b);

    void onReceivePenDotType(int i);

    void onReceivePenEnableLed(boolean b);

    void onReceivePenHandwritingColor(int i);

    void onReceivePenLedConfig(int i);

    void onReceivePenMac(String s);

    void onReceivePenMcuVersion(String s);

    void onReceivePenMemory(int i);

    void onReceivePenName(String s);

    void onReceivePenSensitivity(int i);

    void onReceivePenTime(long l);

    void onReceivePenType(String penType);

    void onReceivePenTypeInt(int i);

    void onReceivePresssureValue(int i, int i1);

    void onStartOfflineDownload(boolean b);

    void onStopOfflineDownload(boolean b);

    void onWriteCmdResult(int i);
}
