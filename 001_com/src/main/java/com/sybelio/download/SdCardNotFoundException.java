package com.sybelio.download;

/**
 * External storage is needed but not mounted.
 */
public class SdCardNotFoundException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public SdCardNotFoundException() {
        super();
    }

    public SdCardNotFoundException(String message) {
        super(message);
    }
}
