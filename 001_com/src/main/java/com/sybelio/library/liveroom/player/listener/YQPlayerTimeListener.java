/*
 * Receives playback progress as the current time and the total time.
 */
package com.sybelio.library.liveroom.player.listener;

public interface YQPlayerTimeListener {
    /**
     * 当播放器播放进度发生变化时
     */
    public void onPlayerTime(long currentTime, long totalTime);
}
