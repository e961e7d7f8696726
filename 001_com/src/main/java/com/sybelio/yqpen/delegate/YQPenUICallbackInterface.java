/*
 * Callback set for pen UI screens, all of them fed by the callback listener. Most events go to
 * every registered screen, while showTipDialog, onPenInValid and onUpdateStart reach only the most
 * recently added one.
 */
package com.sybelio.yqpen.delegate;

import com.sybelio.library.yqpensdk.bean.YQPenPenDevice;

public interface YQPenUICallbackInterface {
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
