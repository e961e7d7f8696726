package com.altemex.edu.oraleval.sdk.sep15.utils;

import com.altemex.edu.oraleval.sdk.sep15.SDKError;

/**
 * Carries an SDKError through code that reports it by throwing.
 */
public class SDKErrorException extends Exception {

    private final SDKError error;

    public SDKErrorException(SDKError error) {
        super(String.valueOf(error), error != null ? error.exception : null);
        this.error = error;
    }

    public SDKError getError() {
        return error;
    }
}
