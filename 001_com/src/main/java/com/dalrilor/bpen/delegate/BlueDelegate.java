/*
 * Callback interface for pen device events: battery level, bound mobile, firmware version, model,
 * data sync mode, real-time and paged batch point data, sync progress and completion, and the
 * result of continue-to-use.
 */
package com.dalrilor.bpen.delegate;

import com.dalrilor.bpen.model.PointData;

import java.util.List;

public interface BlueDelegate {
    void notifyBattery(int battery);

    void notifyBoundMobile(String mobile);

    void notifyFirmwareWithNewVersion(String version);

    void notifyRealTimePointData(List<PointData> list);

    void notifyModel(String type);

    void notifyDataSynchronizationMode(int mode);

    void notifyBatchPointData(int page, List<PointData> list);

    void unsynchronizedDataWithPercentage(float percentage);

    void notifySyncComplete();

    void notifyContinueToUseSuccess();

    void notifyContinueToUseFail();


}
