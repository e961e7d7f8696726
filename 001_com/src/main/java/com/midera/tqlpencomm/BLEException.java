package com.midera.tqlpencomm;

/**
 * Error of a Bluetooth step of the pen SDK (connect, scan, write); the message says which.
 */
public class BLEException extends Exception {

    public BLEException() {
        super();
    }

    public BLEException(String message) {
        super(message);
    }
}
