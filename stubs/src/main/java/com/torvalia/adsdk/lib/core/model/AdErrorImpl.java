// Stand-in for the torvalia ad SDK (not served by any registry): only the members this app calls.
// No ads are served here: dispatching finds no ad source and reports no fill through onError.
package com.torvalia.adsdk.lib.core.model;

import com.torvalia.adsdk.lib.model.AdError;

public class AdErrorImpl implements AdError {
    private final int errorCode;
    private final String message;

    public AdErrorImpl(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "AdError{code=" + errorCode + ", message='" + message + "'}";
    }
}
