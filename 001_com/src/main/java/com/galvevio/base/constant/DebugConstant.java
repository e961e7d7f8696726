/*
 * Process-wide debug and log switches, both off until update is called.
 */
package com.galvevio.base.constant;

public class DebugConstant {
    public static boolean debugEnabled;
    public static boolean logEnabled;

    static {
        update(false, false);
    }

    /**
     * Sets both flags together, so a caller that changes one must pass the current value of the
     * other.
     */
    public static void update(boolean debugEnabled, boolean logEnabled) {
        DebugConstant.debugEnabled = debugEnabled;
        DebugConstant.logEnabled = logEnabled;
    }
}
