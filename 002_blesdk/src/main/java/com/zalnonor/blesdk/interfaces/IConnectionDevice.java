package com.zalnonor.blesdk.interfaces;

import android.bluetooth.BluetoothGattCharacteristic;

import com.zalnonor.blesdk.bean.Dot;

/**
 * Callbacks for one pen connection. Each one reports a connection outcome, data the pen sent, or
 * the pen's success or failure answer to a request. The boolean arguments are true on success.
 * Offline transfer is reported through start, per-dot, progress, pause, continue, stop and finish
 * callbacks.
 */
public interface IConnectionDevice {

    /**
     * get BluetoothGattCharacteristic
     *
     * @param characteristic the characteristic which data was received
     */
    void getCharacteristic(BluetoothGattCharacteristic characteristic);


    /**
     * connect to pen success
     */
    void onConnected();


    /**
     * connect to pen failed
     */
    void onConnectFailed();


    /**
     * receive dot,when sdk receive dot,this method will be callback
     *
     * @param dot the received dot
     */
    void onReceiveDot(Dot dot);


    /**
     * this method will callback the current pen name
     */
    void onReceivePenName(String name);

    /**
     * this method will callback the pen bluetooth firmware version
     */
    void onRecivePenBtFirmware(String version);

    /**
     * this method will callback the current pen Mcu Version.
     */
    void onReceivePenMcuVersion(String version);

    /**
     * this method will callback the pen mac address
     */
    void onReceivePenMac(String s);


    /**
     * pen name setup response
     * true: success
     * false: failed
     */
    void onPenNameSetupResponse(boolean b);


    /**
     * this method will callback the pen battery and charging state
     */
    void onReceivePenBattery(int batteryVoltage, boolean isCharging);


    /**
     * this method will callback the pen memory
     *
     * @param currentMemory current memory
     */
    void onReceivePenMemory(int currentMemory);


    /**
     * get current offlines count in pen
     *
     * @param penOfflineData offline data count
     */
    void onOfflineDataList(int penOfflineData);


    /**
     * Start offline download response
     *
     * @param isSuccess false: start failed <br> true: start success
     */
    void onStartOfflineDownload(boolean isSuccess);


    /**
     * Stop offline download response
     *
     * @param b false:stop failed <br> true:stop success
     */
    void onStopOfflineDownload(boolean b);


    /**
     * receive an offline dot
     *
     * @param dot Dot
     */
    void onReceiveOfflineStrokes(Dot dot);


    /**
     * the progress of download offline
     *
     * @param currentProgress current progress
     */
    void onReceiveOfflineProgress(int currentProgress);


    /**
     * return pen factory reset response
     *
     * @param b false：setup failed <br> true： setup success <br>
     */
    void onPenFactoryResetSetUpResponse(boolean b);


    /**
     * return pause offline data transfer response
     *
     * @param b false：failed <br> true： success <br>
     */
    void onPenPauseOfflineDataTransferResponse(boolean b);


    /**
     * return delete offline data response
     *
     * @param b false：failed <br> true： success <br>
     */
    void onPenDeleteOfflineDataResponse(boolean b);


    /**
     * return continue offline data transfer response
     *
     * @param b false：failed <br> true： success <br>
     */
    void onPenContinueOfflineDataTransferResponse(boolean b);

    /**
     * after offline data is downloaded,this method will be callback.
     */
    void onFinishedOfflineDownload(boolean success);
}
