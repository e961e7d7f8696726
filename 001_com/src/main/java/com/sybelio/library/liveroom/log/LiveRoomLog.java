/*
 * Static wrappers that forward debug, error and info messages to YrLogger under a tag made of
 * "LIVE_ROOM" plus the current SDK version, with an optional caller tag after "::". One static
 * flag turns all of this output on or off.
 */
package com.sybelio.library.liveroom.log;

import com.sybelio.logger.YrLogger;

/**
 * 日志打印本来前缀，主要是区分日志来源
 */
public class LiveRoomLog {
    
    
    /**
     * Replaced by setVersion; only messages logged after that call carry the new value in their
     * tag.
     */
    private static String SDK_VERSION = "2.0.62";
    
    /**
     * Starts true; while false, every logging method here returns without calling YrLogger.
     */
    private static boolean enableLog = true;
    
    public static void d(String message) {
        if(enableLog) {
            YrLogger.d("LIVE_ROOM" + "(v" + SDK_VERSION + ")", message);
        }
    }
    
    public static void e(String message) {
        if(enableLog) {
            YrLogger.e("LIVE_ROOM" + "(v" + SDK_VERSION + ")", message);
        }
    }
    
    public static void i(String message) {
        if(enableLog) {
            YrLogger.i("LIVE_ROOM" + "(v" + SDK_VERSION + ")", message);
        }
    }

    public static boolean isEnableLog() {
        return enableLog;
    }

    public static void setEnableLog(boolean enableLog) {
        LiveRoomLog.enableLog = enableLog;
    }
    
    public static void setVersion(String version) {
        SDK_VERSION = version;
    }
    
    /**
     * With tag "Player" and the version left unchanged, the logged tag is
     * "LIVE_ROOM(v2.0.62)::Player".
     */
    public static void d(String tag, String message) {
        if(enableLog) {
            YrLogger.d("LIVE_ROOM" + "(v" + SDK_VERSION + ")::" + tag, message);
        }
    }
    
    public static void e(String tag, String message) {
        if(enableLog) {
            YrLogger.e("LIVE_ROOM" + "(v" + SDK_VERSION + ")::" + tag, message);
        }
    }
    
    public static void i(String tag, String message) {
        if(enableLog) {
            YrLogger.i("LIVE_ROOM" + "(v" + SDK_VERSION + ")::" + tag, message);
        }
    }
    
    
}
