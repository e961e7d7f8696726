package com.sybelio.library.liveroom.player.listener;

/**
 * 码率信息 (tag text from the player core)
 */
public interface YQPlayerStreamRateListener {

    void onStreamRate(String tag);
}
