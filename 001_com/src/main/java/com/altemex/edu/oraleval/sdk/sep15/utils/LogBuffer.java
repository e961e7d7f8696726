package com.altemex.edu.oraleval.sdk.sep15.utils;

import android.util.Log;

import java.util.ArrayDeque;

/**
 * SDK log: every line goes to logcat and into a bounded in-memory buffer of the latest lines,
 * which can be read back when a session fails.
 */
public class LogBuffer {

    public static final LogBuffer instance = new LogBuffer();
    /** The same logger as {@link #instance}. */
    public static final LogBuffer INSTANCE = instance;

    private static final int MAX_LINES = 500;

    private final ArrayDeque<String> lines = new ArrayDeque<>(MAX_LINES);

    private LogBuffer() {
    }

    public void debug(String tag, String msg) {
        Log.d(tag, msg);
        add("D", tag, msg, null);
    }

    public void info(String tag, String msg) {
        Log.i(tag, msg);
        add("I", tag, msg, null);
    }

    public void warn(String tag, String msg) {
        Log.w(tag, msg);
        add("W", tag, msg, null);
    }

    public void error(String tag, String msg) {
        Log.e(tag, msg);
        add("E", tag, msg, null);
    }

    public void error(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
        add("E", tag, msg, e);
    }

    public void exception(String tag, String msg, Throwable e) {
        error(tag, msg, e);
    }

    private synchronized void add(String level, String tag, String msg, Throwable e) {
        if (lines.size() >= MAX_LINES) {
            lines.removeFirst();
        }
        lines.addLast(System.currentTimeMillis() + " " + level + "/" + tag + ": " + msg
                + (e != null ? " " + e : ""));
    }

    /** The buffered lines, oldest first. */
    public synchronized String getLog() {
        StringBuilder sb = new StringBuilder();
        for (String line : lines) {
            sb.append(line).append('\n');
        }
        return sb.toString();
    }
}
