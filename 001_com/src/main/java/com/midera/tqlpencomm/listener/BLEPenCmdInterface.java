/*
 * Declares the commands the SDK can send to a pen. Every method returns void, so none of them
 * waits for or returns the pen's answer; readings and confirmations come later through
 * TQLPenSignal.
 */
package com.midera.tqlpencomm.listener;

/**
 * The commands the SDK sends to a pen; PenCommand sends them over Bluetooth or USB, whichever
 * link is connected.
 */
public interface BLEPenCmdInterface {

    void startHeartBeat();

    void ReqCustomerID();

    void readPenMcuUniqueCode();

    void ReqMCUPenFirmware();

    void ReqPenAutoOffTime();

    void ReqPenAutoOnMode();

    void ReqPenBattery();

    void ReqPenBeep();

    void ReqPenDataType();

    void ReqPenDotType();

    void ReqPenEnableLED();

    void ReqPenFirmware();

    void ReqPenLED();

    void ReqPenMac();

    void ReqPenMcuUpgrade();

    void ReqPenName();

    void ReqPenOffLineDataList();

    void ReqPenPressure();

    void ReqPenSensitivity();

    void ReqPenTime();

    void ReqPenType();

    void ReqPenUsedMem();

    void ReqPenYModem(boolean needRebootAfterOta);

    void WriteCustomerID(int CustomerID, int SubID);

    void WriteDeleteOfflineData();

    void WriteOfflineDataPauseOrContinue(boolean pause);

    /**
     * The time is a short, so it cannot exceed 32767 seconds.
     */
    void WritePenAutoOffTime(short seconds);

    void WritePenAutoOnMode(boolean autoPowerOn);

    void WritePenBeep(boolean enable);

    void WritePenBuzzerBuzzes(String isvibrate, String count);

    /**
     * The type goes as a single signed byte, from -128 to 127.
     */
    void WritePenDotType(byte type);

    void WritePenEnableLED(boolean enable);

    void WritePenFactoryRst();

    void WritePenLED(int ledColor);

    void WritePenMac(byte[] siteArray);

    void WritePenName(String name);

    void WritePenOTA();

    void WritePenOffLineConfirm(boolean enable);

    void WritePenOffLineTransfer(boolean enable);

    void WritePenPointPara();

    void WritePenSaveOfflineData(boolean enable);

    /**
     * Also a short, so it is limited to the range -32768 to 32767.
     */
    void WritePenSensitivity(short sensitivity);

    void WritePenTime(long penTime);

    void getPenAllStatus();

    void reqPenMcuReply(String index);
}
