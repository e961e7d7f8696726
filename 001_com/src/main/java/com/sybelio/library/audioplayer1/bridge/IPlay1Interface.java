package com.sybelio.library.audioplayer1.bridge;

/**
 * H5 调用的单音频播放接口，参数为音频地址
 */
public interface IPlay1Interface {
    void playAudio(String url);

    void pauseAudio(String url);

    void loadAudio(String url);

    void stopAudio(String url);

    void seekAudio(String url, float position);

    void setAudioVolume(String url, float volume);
}
