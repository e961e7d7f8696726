package com.galvevio.student.exception;

import com.galvevio.jni.TestBookParseResult;

/**
 * A scan whose page could not be parsed. The parse result rides along so the caller can tell the
 * kind of failure from its result code.
 */
public class ScanParseException extends Exception {

    public final TestBookParseResult scanParseResult;

    public ScanParseException(String message, TestBookParseResult scanParseResult) {
        super(message);
        this.scanParseResult = scanParseResult;
    }
}
