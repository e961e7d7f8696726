/*
 * One-method callback that hands a single String to its implementer through onResult.
 */
package com.Vellavio.mobile.homework.middle.http.oss;

public interface UpLoadCallBack {
    void onResult(String accessUrl);
}
