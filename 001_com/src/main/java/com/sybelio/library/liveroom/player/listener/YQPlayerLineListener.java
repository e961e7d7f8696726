package com.sybelio.library.liveroom.player.listener;

/**
 * Result of a line (stream address) probe.
 */
public interface YQPlayerLineListener {
    /**
     * @param result true when the line could be played
     * @param token  the token the probe was started with
     */
    public void finished(boolean result, String token);
}
