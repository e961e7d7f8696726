package com.sybelio.library.liveroom.player.listener;

/**
 * 播放器出错 (what / extra of the player core).
 */
public interface YQPlayerErrorListener {

    void onError(int what, int extra);
}
