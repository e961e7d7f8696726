/*
 * Callbacks for a scan run, reporting page progress and per-page results.
 */
package com.galvevio.jni;

public interface ScannerListener {
    void onStart();
    void onProgress(int pageIndex);
    void onResult(int pageIndex, String paperCodes, String phoneNumbers);
    void onFinish();
}
