package com.sybelio.library.audioplayer1.bridge;

/**
 * H5 调用的多音频播放控制，参数为 json
 */
public interface IMultiPlay1Interface {
    void playAudioControl(String json);
}
