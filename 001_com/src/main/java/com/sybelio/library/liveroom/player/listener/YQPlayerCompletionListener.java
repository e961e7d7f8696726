/*
 * Told that playback has ended; the callback carries no player or position.
 */
package com.sybelio.library.liveroom.player.listener;

/**
 * 播放完成
 */
public interface YQPlayerCompletionListener {

    void onCompletion();
}
