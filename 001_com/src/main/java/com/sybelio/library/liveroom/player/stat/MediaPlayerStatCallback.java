package com.sybelio.library.liveroom.player.stat;

/**
 * Receives the player core's log lines (JSON text).
 */
public interface MediaPlayerStatCallback {

    void callbackLog(String jsonString);
}
