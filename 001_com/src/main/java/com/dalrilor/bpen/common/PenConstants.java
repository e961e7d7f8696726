package com.dalrilor.bpen.common;

/**
 * Codes of the pen's 5-byte records (the first byte of each). Codes from DATA_CODE_START up are
 * points and carry the pressure; PAGE_CODE_MIN..PAGE_CODE_MAX are page records whose code is
 * the paper type; PAGE_HIGH_CODE carries the high word of the page id and TIME_CODE a time.
 * BATCH_FLOW_MODE says how batch uploads are acknowledged: 0 at once, 1 held until the app has
 * handled the batch (BiBiCommand.replyForBatchDataReceived).
 */
public class PenConstants {
    public static final int PAGE_CODE_MIN = 1;
    public static final int PAGE_CODE_MAX = 8;
    public static final int PAGE_HIGH_CODE = 9;
    public static final int TIME_CODE = 10;
    public static final int DATA_CODE_START = 16;
    public static final int MIN_NOTIFY_PRESS = DATA_CODE_START;

    public static int BATCH_FLOW_MODE = 0;
}
