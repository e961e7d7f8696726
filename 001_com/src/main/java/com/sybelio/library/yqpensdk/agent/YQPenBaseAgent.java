/*
 * The common contract that each pen vendor agent implements, so callers can connect, disconnect,
 * request offline data, battery or status, and run OTA updates without knowing the vendor library.
 */
package com.sybelio.library.yqpensdk.agent;

import com.sybelio.library.yqpensdk.bean.YQPenPenDevice;
import com.sybelio.library.yqpensdk.delegate.YQBlueToothDelegate;

public interface YQPenBaseAgent {
    void connectDevice(YQPenPenDevice yqPenPenDevice);

    void disconnect();

    void close();

    /**
     * 设置笔的灵敏度
     */
    void setPenSensitivity(int sensitivity);

    void setServiceDelegate(YQBlueToothDelegate delegate);

    void reqOfflineData(boolean isSuncEnd);

    void reqOfflineDataSize();

    void removeOfflineData();

    void getPenBattery();

    void getPenAllStatus();

    /**
     * 升级
     */
    void updateOta(String filePath);

    //切换
    void switchSynchronizationMode(int mode);

}
