package com.sybelio.library.liveroom.player.stat.log;

/**
 * Log statistics a player core may supply (MediaPlayerContext.createLogStat); the KSYun adapter
 * supplies none.
 */
public abstract class AbstractMediaPlayerLogStat {
}
