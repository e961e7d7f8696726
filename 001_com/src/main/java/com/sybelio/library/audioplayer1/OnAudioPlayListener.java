package com.sybelio.library.audioplayer1;

/**
 * 播放回调，以播放地址区分
 */
public interface OnAudioPlayListener {
    void onPlayState(String playUrl, AudioPlayStatus audioPlayStatus);

    void onPlayProgress(String playUrl, int currentPosition, int duration);

    void onBufferProgress(String playUrl, int currentBufferProgress);
}
