/*
 * Told the player is ready to start; no player reference is passed.
 */
package com.sybelio.library.liveroom.player.listener;

/**
 * 播放器准备完成
 */
public interface YQPlayerPreparedListener {

    void onPrepared();
}
