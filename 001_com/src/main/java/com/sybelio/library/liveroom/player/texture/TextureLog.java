/*
 * Static pass-through that hands every logging call and switch unchanged to MediaPlayerLog, so
 * texture code follows the same test and log flags as the player.
 */
package com.sybelio.library.liveroom.player.texture;

import com.sybelio.library.liveroom.player.log.MediaPlayerLog;

public class TextureLog {
    public static void disableTest() {
        MediaPlayerLog.disableTest();
    }

    public static boolean isTest() {
        return MediaPlayerLog.isTest();
    }

    public static void disableLog() {
        MediaPlayerLog.disableLog();
    }

    /**
     * Callers check this before building a message that might not be logged; releaseAll in
     * TextureShareRenderHelper does this.
     */
    public static boolean isEnableLog() {
        return MediaPlayerLog.isEnableLog();
    }

    public static void d(String msg) {
        MediaPlayerLog.d(msg);
    }

    public static void e(String msg) {
        MediaPlayerLog.e(msg);
    }

    public static void i(String tag, String msg) {
        MediaPlayerLog.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        MediaPlayerLog.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        MediaPlayerLog.e(tag, msg);
    }
}
