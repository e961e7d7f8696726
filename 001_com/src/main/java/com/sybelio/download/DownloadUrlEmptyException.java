package com.sybelio.download;

/**
 * A download was asked for with an empty url.
 */
public class DownloadUrlEmptyException extends Exception {

    private static final long serialVersionUID = 1L;

    public DownloadUrlEmptyException(String message) {
        super(message);
    }
}
