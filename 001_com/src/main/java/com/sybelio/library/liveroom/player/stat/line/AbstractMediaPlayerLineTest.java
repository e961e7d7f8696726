package com.sybelio.library.liveroom.player.stat.line;

/**
 * Line test a player core may supply (MediaPlayerContext.createLineTestStat); the KSYun adapter
 * supplies none.
 */
public abstract class AbstractMediaPlayerLineTest {
}
