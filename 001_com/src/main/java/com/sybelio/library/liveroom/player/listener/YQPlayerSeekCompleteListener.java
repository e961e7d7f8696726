/*
 * Told a seek has finished; neither the player nor the target position is passed.
 */
package com.sybelio.library.liveroom.player.listener;

/**
 * seek 完成
 */
public interface YQPlayerSeekCompleteListener {

    void onSeekComplete();
}
