/*
 * Adapts the platform scan callback by forwarding each single result and each failure code to one
 * registered listener; batch results are passed only to the superclass. Events arriving before a
 * listener is registered are dropped.
 */
package com.zalnonor.blesdk.base;

import android.annotation.SuppressLint;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import com.zalnonor.blesdk.interfaces.OnBLEScanListener;

import java.util.List;

public class ScannerBluetoothDevice extends ScanCallback {

    /**
     * Static, so every instance shares it and the latest FindAllDevices call wins.
     */
    private static OnBLEScanListener mScanDeviceListener;

    @SuppressLint("NewApi")
    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        super.onScanResult(callbackType, result);

        if (mScanDeviceListener != null) {
            mScanDeviceListener.onScanResult(result);
        }
    }


    @Override
    public void onScanFailed(int errorCode) {
        super.onScanFailed(errorCode);
        if (mScanDeviceListener != null) {
            mScanDeviceListener.onScanFailed(errorCode);
        }
    }

    @Override
    public void onBatchScanResults(List<ScanResult> results) {
        super.onBatchScanResults(results);
    }

    public void FindAllDevices(OnBLEScanListener scanDeviceListener) {
        mScanDeviceListener = scanDeviceListener;
    }
}
