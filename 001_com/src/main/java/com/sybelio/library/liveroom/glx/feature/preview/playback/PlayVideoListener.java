package com.sybelio.library.liveroom.glx.feature.preview.playback;

/**
 * Playback video state, reported by the playback preview view to its controls.
 */
public interface PlayVideoListener {

    void onVideoLoadingStart();

    void onVideoLoadingEnd();

    void onVideoPlay();

    void onVideoPause(boolean seekTo);

    void onVideoStop(boolean tag);

    void onVideoReplay();

    void onVideoResetPlay();

    /**
     * totalTime -1 means the duration is not known yet.
     */
    void onVideoPlayTime(long totalTime, long currentTime);

    void onFlip(float flipX, boolean horizontal, boolean videoFlip);
}
