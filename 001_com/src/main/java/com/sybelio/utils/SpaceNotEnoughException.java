package com.sybelio.utils;

/**
 * Thrown when the storage has too little free space for a download or an unpack.
 */
public class SpaceNotEnoughException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public SpaceNotEnoughException() {
        super();
    }

    public SpaceNotEnoughException(String message) {
        super(message);
    }
}
