/*
 * Callbacks for pen discovery, end of scanning, and connection success, failure or loss, passing
 * the pen device where it applies.
 */
package com.sybelio.library.yqpensdk.delegate;

import com.sybelio.library.yqpensdk.bean.YQPenPenDevice;

public interface BluetoothConnectDelegate {
    void didDiscoverWithPen(YQPenPenDevice tqlPenDevice);

    void stopLeScan();

    void didConnectFail();

    void didConnect(YQPenPenDevice tqlPenDevice);

    void didDisconnect();
}
