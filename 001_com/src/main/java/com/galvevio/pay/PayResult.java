/*
 * Copies the three known entries of a payment result map into fields. Any other keys are ignored,
 * and getErrorCode returns the status itself.
 */
package com.galvevio.pay;

import android.text.TextUtils;

import java.util.Map;

/**
 * The map Alipay's payV2 returns: "resultStatus" (9000 paid, 6001 cancelled, others failed),
 * "result" and "memo". The status doubles as the error code.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves every getter returning null.
        if (rawResult == null) {
            return;
        }
        // Keys are matched exactly; a key that repeats with another case is not picked up.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultInfo() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    public String getErrorCode() {
        return resultStatus;
    }
}
