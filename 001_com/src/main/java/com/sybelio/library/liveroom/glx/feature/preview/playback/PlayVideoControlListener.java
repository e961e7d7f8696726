package com.sybelio.library.liveroom.glx.feature.preview.playback;

/**
 * User control of the playback video, sent from the controls to the playback preview view.
 */
public interface PlayVideoControlListener {

    /**
     * @return whether the speed was applied
     */
    boolean onControlVideoSpeed(float speed, String speedTag);

    /**
     * @return whether the play state was toggled
     */
    boolean onUserToggleVideoPLay();

    /**
     * Pauses the video while the user drags the slider.
     *
     * @return whether the video was paused
     */
    boolean onSeekPauseVideo();

    void onControlVideoTime(long totalTime, long currentTime, boolean seekTo);
}
