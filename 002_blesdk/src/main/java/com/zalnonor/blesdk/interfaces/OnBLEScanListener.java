/*
 * Callback receiving each single BLE scan result or a scan failure's error code.
 */
package com.zalnonor.blesdk.interfaces;

import android.bluetooth.le.ScanResult;

public interface OnBLEScanListener {

    void onScanResult(ScanResult result);

    void onScanFailed(int errorCode);
}
