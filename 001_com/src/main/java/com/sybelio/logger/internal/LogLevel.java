package com.sybelio.logger.internal;

/**
 * Log levels from the least to the most important. Each has a one-letter tag that is stored
 * with an entry and read back by {@link #getLogLevelByTag(String)}.
 */
public enum LogLevel {
    verbose("V"),
    debug("D"),
    info("I"),
    warn("W"),
    error("E"),
    special("S"),
    behaviour("B"),
    remote("R");

    private final String tag;

    LogLevel(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    /**
     * True when this level ranks above the given one.
     */
    public boolean isBigThan(LogLevel other) {
        return other == null || this.ordinal() > other.ordinal();
    }

    public static LogLevel getLogLevelByTag(String tag) {
        for (LogLevel level : values()) {
            if (level.tag.equals(tag)) {
                return level;
            }
        }
        return verbose;
    }
}
