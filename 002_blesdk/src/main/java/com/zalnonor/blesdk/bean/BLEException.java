/*
 * Checked exception carrying an optional message and cause through Exception's standard
 * constructors.
 */
package com.zalnonor.blesdk.bean;

public class BLEException extends Exception {
    public BLEException() {

    }

    public BLEException(String errorMessage) {
        super(errorMessage);
    }

    public BLEException(Throwable err) {
        super(err);
    }

    public BLEException(String errorMessage, Throwable err) {
        super(errorMessage, err);
    }
}
