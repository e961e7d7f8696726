/*
 * Runs a Bluetooth LE scan with Android's BluetoothLeScanner and passes on only the results whose
 * advertisement passes BLEByteUtil.isToneSmartPen, with their signal strength and raw record.
 * startScan and stopScan share one ScanCallback and a scanning flag, so a second startScan stops
 * the first scan before it starts again. Every failure goes to the same listener as onScanFailed,
 * whether Bluetooth is off or the stack rejects the scan.
 */
package com.midera.tqlpencomm;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import com.midera.tqlpencomm.util.BLEByteUtil;
import com.midera.tqlpencomm.util.BLELogUtil;

/**
 * Scans for TQL pens (Android 5 and later) and reports each advertisement that comes from one.
 * The scan timeout is enforced by PenCommAgent, which calls stopScan.
 */
public class BLEScanner {
    private static final String TAG = "BLEScanner";

    /**
     * Receives the pens found, with their advertisement, and scan failures.
     */
    public interface OnBLEScanListener {
        void onScanResult(BluetoothDevice device, int rssi, byte[] scanRecord);

        void onScanFailed(BLEException bleException);
    }

    /**
     * Only logged here; nothing in this class ends the scan when this time runs out.
     */
    private int timeout;
    private OnBLEScanListener listener;
    /**
     * True between startScan and either stopScan or a scan failure; stopScan calls the scanner
     * only while it is set.
     */
    private boolean scanning;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Results without a scan record cannot be checked and are dropped. No filter is passed
            // to startScan, so every nearby advertiser arrives here and the same pen can be
            // reported many times.
            if (listener == null || result == null || result.getScanRecord() == null) {
                return;
            }
            byte[] scanRecord = result.getScanRecord().getBytes();
            if (BLEByteUtil.isToneSmartPen(scanRecord)) {
                listener.onScanResult(result.getDevice(), result.getRssi(), scanRecord);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            scanning = false;
            if (listener != null) {
                listener.onScanFailed(new BLEException("scan failed, errorCode=" + errorCode));
            }
        }
    };

    public BLEScanner(int timeout, OnBLEScanListener listener) {
        this.timeout = timeout;
        this.listener = listener;
    }

    public void setOnBLEScanListener(OnBLEScanListener listener) {
        this.listener = listener;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void startScan() {
        BluetoothLeScanner scanner = getScanner();
        if (scanner == null) {
            if (listener != null) {
                listener.onScanFailed(new BLEException("Bluetooth is not enable"));
            }
            return;
        }
        // Restarts rather than stacks: the earlier scan on the same callback is stopped first.
        if (scanning) {
            scanner.stopScan(scanCallback);
        }
        BLELogUtil.d(TAG, "startScan timeout=" + timeout);
        scanner.startScan(scanCallback);
        scanning = true;
    }

    public void stopScan() {
        BluetoothLeScanner scanner = getScanner();
        if (scanner != null && scanning) {
            scanner.stopScan(scanCallback);
        }
        // Cleared even when Bluetooth was switched off meanwhile and the scanner is gone, so the
        // next startScan does not try to stop a scan.
        scanning = false;
    }

    private static BluetoothLeScanner getScanner() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A missing or switched-off adapter gives null, which startScan reports as a failure and
        // stopScan treats as nothing to stop.
        if (adapter == null || !adapter.isEnabled()) {
            return null;
        }
        return adapter.getBluetoothLeScanner();
    }
}
