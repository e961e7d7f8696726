package com.minobex.blepenlib.callback;

import android.util.SparseArray;

import java.util.ArrayList;

/**
 * Receives the downloaded firmware, split into the packets the pen takes (empty when the download
 * failed).
 */
public interface BleDownLoadCallback {

    void onDownLoadFirmware(ArrayList<SparseArray<String>> sourceData);
}
