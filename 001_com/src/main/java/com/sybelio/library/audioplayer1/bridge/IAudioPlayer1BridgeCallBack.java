package com.sybelio.library.audioplayer1.bridge;

/**
 * AudioPlay1Bridge 把播放结果回传给页面。params 为 {url, state, 当前秒数, 总秒数}
 */
public interface IAudioPlayer1BridgeCallBack {
    void onPlayProgressCallBack(Object[] params);

    void onLoadProgressCallBack(Object[] params);

    /**
     * 播放时系统音量过小
     */
    void onVolumeTooSmall();
}
