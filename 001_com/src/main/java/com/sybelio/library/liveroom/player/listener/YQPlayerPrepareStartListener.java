/*
 * Callback fired just before the player begins preparing.
 */
package com.sybelio.library.liveroom.player.listener;

public interface YQPlayerPrepareStartListener {
    /**
     * 当准备开始前
     */
    public void onPrepareStart();
}
