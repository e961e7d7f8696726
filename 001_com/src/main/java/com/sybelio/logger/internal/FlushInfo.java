package com.sybelio.logger.internal;

/**
 * What a flush is for: its type and a short description (for a crash, "crash," and the time).
 */
public class FlushInfo {
    private final FlushType type;
    private final String info;

    public FlushInfo(FlushType type, String info) {
        this.type = type;
        this.info = info;
    }

    public FlushType getType() {
        return type;
    }

    public String getInfo() {
        return info;
    }
}
