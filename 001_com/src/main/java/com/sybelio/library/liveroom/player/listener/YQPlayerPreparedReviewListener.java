/*
 * Prepared listener that also reports the position reached after a seek.
 */
package com.sybelio.library.liveroom.player.listener;

public interface YQPlayerPreparedReviewListener extends YQPlayerPreparedListener {
    /**
     * 当seek完成后，返回最后的播放位置
     */
    public void onPreparedAfterSeek(long seekTo);
}
