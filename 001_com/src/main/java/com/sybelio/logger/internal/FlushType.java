package com.sybelio.logger.internal;

/**
 * Why the loggers are asked to flush.
 */
public enum FlushType {
    FlushType_Normal,
    FlushType_Crash
}
