/*
 * Callbacks that report each URL's state changes, playback position and buffering progress.
 */
package com.sybelio.library.superaudio;

public interface OnAudioPlayListener {
    void onPlayState(String playUrl, AudioPlayStatus audioPlayStatus);

    void onPlayProgress(String playUrl, int currentPosition, int duration);

    void onBufferProgress(String playUrl, int currentBufferProgress);
}
