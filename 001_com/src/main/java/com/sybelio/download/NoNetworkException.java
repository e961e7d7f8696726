package com.sybelio.download;

/**
 * A download was asked for while the device has no network.
 */
public class NoNetworkException extends Exception {

    private static final long serialVersionUID = 1L;

    public NoNetworkException(String message) {
        super(message);
    }
}
