/*
 * Callback target for pen events: every method is an empty default, so a subclass overrides only
 * the events it needs and the rest are ignored. YQBlueToothDelegate calls these from its Handler,
 * once per posted message, on that Handler's Looper thread, so slow work in one callback delays
 * every later event.
 */
package com.sybelio.library.yqpensdk.delegate;

import com.sybelio.library.yqpensdk.bean.YQPenImmediatePointData;
import com.sybelio.library.yqpensdk.bean.YQPenOfflineData;
import com.sybelio.library.yqpensdk.bean.YQPenPenDevice;
import com.sybelio.library.yqpensdk.bean.YQPenPenInfo;

public class YQBlueToothListener {

    /**
     * 连接失败 扫描到进行连接时，如果连接失败会回调
     */
    public void didConnectFail() {

    }

    public void didConnect(YQPenPenDevice penDevice) {

    }

    public void didDisconnect() {

    }

    public void didDiscoverWithPen(YQPenPenDevice penDevice) {

    }

    public void notifyBattery(int battery) {

    }

    public void notifyRealTimePointData(YQPenImmediatePointData pointData) {

    }

    public void notifyBatchPointData(YQPenOfflineData offlineData) {

    }

    /**
     * 离线obb数据
     *
     * @param offlineData 离线数据
     */
    public void notifyOfflineRealTimePointData(YQPenImmediatePointData offlineData) {

    }

    public void notifyFirmwareWithNewVersion(String version) {

    }
    /**
     * 获取笔信息
     */
    public void notifyPenInfo(YQPenPenInfo backData) {

    }

    /**
     * The percentage arrives boxed in the message and is unboxed before this call.
     */
    public void unsynchronizedDataWithPercentage(int percentage) {

    }

    public void notifyDataSynchronizationMode(int mode) {

    }

    public void notifyContinueToUseSuccess() {

    }

    public void notifyContinueToUseFail() {

    }

    public void notifyModel(String model) {

    }

    public void notifySyncComplete() {

    }

    /**
     * Receives the text passed to notifyBoundMobile unchanged.
     */
    public void notifyBoundMobile(String mobile) {

    }

    public void startLeScan() {

    }

    public void stopLeScan() {

    }
    /**
     * 笔已失效
     */
    public void onPenInValid(String penId) {

    }

    public void onPenUpdate(String penId) {

    }

    public void onUpdateStart() {

    }

    public void onUpdateSuccess() {

    }

    public void onOfflineDataList(int count) {

    }

    public void onUpdateError(String error) {

    }

    public void onUpdateProgress(int step) {

    }


}
