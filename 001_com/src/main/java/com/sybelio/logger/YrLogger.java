/*
 * Routes every call through dispatch, which writes to logcat at the matching priority and then
 * hands the same tag and text to each registered output in registration order. The outputs sit in
 * a static copy-on-write list, so registering or unregistering from another thread does not
 * disturb a dispatch in progress. Static methods take the tag per call, while instance methods use
 * the tag fixed at construction. A failure in one output is logged and does not stop the others.
 */
package com.sybelio.logger;

import android.util.Log;

import com.sybelio.logger.internal.FlushInfo;
import com.sybelio.logger.internal.LogLevel;
import com.sybelio.utils.CrashHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's log front. Static calls take a tag; an instance carries its tag (usually a class
 * name). Every entry goes to logcat and to each registered {@link LoggerBase} output (file,
 * catch-logger, console), which decide by their own level what to keep.
 */
public class YrLogger {

    private static final List<LoggerBase> sLoggers = new CopyOnWriteArrayList<>();

    private final String mTag;

    public YrLogger(Class<?> clazz) {
        // An anonymous class has an empty simple name, so its tag is empty as well.
        this(clazz == null ? "" : clazz.getSimpleName());
    }

    public YrLogger(String tag) {
        this.mTag = tag == null ? "" : tag;
    }

    public static void registerLogger(LoggerBase logger) {
        // The same output is never added twice, so it cannot receive each entry twice.
        if (logger != null && !sLoggers.contains(logger)) {
            sLoggers.add(logger);
        }
    }

    public static void unregisterLogger(LoggerBase logger) {
        sLoggers.remove(logger);
    }

    /**
     * Null inputs are replaced first, so logcat and every output receive strings; a null message
     * shows as the text "null".
     */
    private static void dispatch(LogLevel level, String tag, String msg) {
        if (tag == null) {
            tag = "";
        }
        if (msg == null) {
            msg = "null";
        }
        // Error, special, behaviour and remote all fall to the default branch, so b("stat", json)
        // appears in logcat at error priority.
        switch (level) {
            case verbose:
                Log.v(tag, msg);
                break;
            case debug:
                Log.d(tag, msg);
                break;
            case info:
                Log.i(tag, msg);
                break;
            case warn:
                Log.w(tag, msg);
                break;
            default:
                Log.e(tag, msg);
                break;
        }
        // An exception from one output is logged under "YrLogger", and the remaining outputs still
        // receive the entry.
        for (LoggerBase logger : sLoggers) {
            try {
                logger.log(level, tag, msg);
            } catch (Exception e) {
                Log.e("YrLogger", "logger failed", e);
            }
        }
    }

    // ------------------------------------------------------------ static, with a tag

    public static void v(String tag, String msg) {
        dispatch(LogLevel.verbose, tag, msg);
    }

    public static void d(String tag, String msg) {
        dispatch(LogLevel.debug, tag, msg);
    }

    public static void i(String tag, String msg) {
        dispatch(LogLevel.info, tag, msg);
    }

    public static void w(String tag, String msg) {
        dispatch(LogLevel.warn, tag, msg);
    }

    public static void e(String tag, String msg) {
        dispatch(LogLevel.error, tag, msg);
    }

    /**
     * A behaviour entry (a JSON line for statistics).
     */
    public static void b(String tag, String msg) {
        dispatch(LogLevel.behaviour, tag, msg);
    }

    /**
     * log and debug are plain aliases of d and log at debug level.
     */
    public static void log(String tag, String msg) {
        dispatch(LogLevel.debug, tag, msg);
    }

    public static void debug(String tag, String msg) {
        dispatch(LogLevel.debug, tag, msg);
    }

    public static void error(String tag, String msg) {
        dispatch(LogLevel.error, tag, msg);
    }

    /**
     * The tag is fixed to "YrLogger" because no tag is passed.
     */
    public static void logError(String msg) {
        dispatch(LogLevel.error, "YrLogger", msg);
    }

    /**
     * Writes out what every registered output has buffered.
     */
    public static void flush(FlushInfo flushInfo) {
        // Each output's flush result is ignored; a failing flush is logged and the rest still run.
        for (LoggerBase logger : sLoggers) {
            try {
                logger.flush(flushInfo);
            } catch (Exception e) {
                Log.e("YrLogger", "flush failed", e);
            }
        }
    }

    /**
     * Stores a script error of a web page as a crash report.
     */
    public static void saveJsCrash(String jsCrash) {
        // The entry goes to the outputs first, at special level under the tag "js_crash". A
        // failure while saving the file is logged, never thrown.
        dispatch(LogLevel.special, "js_crash", jsCrash);
        try {
            CrashHandler.getInstance().saveJsCrashInfo2File(jsCrash);
        } catch (Exception e) {
            Log.e("YrLogger", "save js crash failed", e);
        }
    }

    // ------------------------------------------------------------ instance, tag fixed

    public void v(String msg) {
        dispatch(LogLevel.verbose, mTag, msg);
    }

    public void d(String msg) {
        dispatch(LogLevel.debug, mTag, msg);
    }

    public void i(String msg) {
        dispatch(LogLevel.info, mTag, msg);
    }

    public void w(String msg) {
        dispatch(LogLevel.warn, mTag, msg);
    }

    public void e(String msg) {
        dispatch(LogLevel.error, mTag, msg);
    }

    public void e(String msg, Throwable throwable) {
        // Message and stack trace travel as one entry, separated by a newline; for a null
        // throwable, getStackTraceString yields an empty string.
        dispatch(LogLevel.error, mTag, msg + "\n" + Log.getStackTraceString(throwable));
    }

    /**
     * A special entry: always kept, shown in red by the catch-logger.
     */
    public void s(String msg) {
        dispatch(LogLevel.special, mTag, msg);
    }

    public void debug(String msg) {
        dispatch(LogLevel.debug, mTag, msg);
    }

    public void info(String msg) {
        dispatch(LogLevel.info, mTag, msg);
    }

    public void warn(String msg) {
        dispatch(LogLevel.warn, mTag, msg);
    }

    public void error(String msg) {
        dispatch(LogLevel.error, mTag, msg);
    }
}
