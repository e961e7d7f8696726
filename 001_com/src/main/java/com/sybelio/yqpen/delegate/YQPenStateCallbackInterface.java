/*
 * Callback set for home-page state observers. The callback listener sends them only connect,
 * disconnect and battery events; the other methods match the UI interface and that listener never
 * calls them here.
 */
package com.sybelio.yqpen.delegate;

import com.sybelio.library.yqpensdk.bean.YQPenPenDevice;

public interface YQPenStateCallbackInterface {
    void showTipDialog();
    void didConnect(YQPenPenDevice yqPenDevice);
    void didDiscoverWithPen(YQPenPenDevice yqPenDevice);
    void didConnectFail();
    void notifyBattery(int battery);
    void stopLeScan();
    void didDisconnect();
    void notifySyncComplete();
    void hasOfflineData(boolean hasData);
    void offlineUploadPercent(int percentage);
    void onPenUpdate(String version);
    void onUpdateStart();
    void onUpdateProgress(int progress);
    void onUpdateSuccess();
    void onUpdateError(String error);
    void onPenInValid(String penType);
}
