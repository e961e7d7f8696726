package com.sybelio.library.audioplayer2;

/**
 * H5 调用的播放器接口(第二版)，参数都是 json 字符串
 */
public interface IPlayer2Interface {
    void audio_init(String text);

    void audio_load(String text);

    void audio_play(String text);

    void audio_pause(String text);

    void audio_resume(String text);

    void audio_stop(String text);

    void audio_seek(String text);

    void audio_setVolume(String text);
}
