package com.sybelio.library.audioplayer2;

/**
 * 播放回调，以播放 id 和地址区分
 */
public interface OnAudioPlayListener {
    void onPlayState(String id, String url, AudioPlayStatus status, int time);

    void onPlayProgress(String id, String url, int currentTime, int totalTime);

    void onBufferProgress(String id, String url, AudioPlayStatus status, int progress);
}
