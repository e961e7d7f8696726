package com.sybelio.logger;

import com.sybelio.logger.internal.FlushInfo;
import com.sybelio.logger.internal.LogLevel;

/**
 * A log output registered with {@link YrLogger}. It can be switched off, and it keeps the
 * lowest level it wants; each output applies that level in its own write.
 */
public abstract class LoggerBase {
    private volatile boolean enable = true;
    private LogLevel enableLevel = LogLevel.verbose;

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isEnabled() {
        return enable;
    }

    public void setEnableLevel(LogLevel level) {
        this.enableLevel = level == null ? LogLevel.verbose : level;
    }

    public LogLevel getEnableLevel() {
        return enableLevel;
    }

    /**
     * Hands an entry to {@link #write(LogLevel, String, String)} while this output is on.
     */
    public void log(LogLevel level, String tag, String item) {
        if (!enable) {
            return;
        }
        write(level, tag == null ? "" : tag, item == null ? "" : item);
    }

    public int flush() {
        return flush(null);
    }

    protected abstract void write(LogLevel level, String tag, String item);

    protected abstract void write(LogLevel level, String moment, String tag, String item);

    public abstract int flush(FlushInfo flushInfo);
}
