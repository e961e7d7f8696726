/*
 * Callbacks a dubbing video player sends its page: play taps, screen mode changes, and hint-button
 * taps.
 */
package com.sybelio.middle.student.dubbing.interfaces;

/**
 * 配音视频播放控件的操作回调
 */
public interface VideoListener {

    /**
     * 点击播放，playStatus 为当前屏幕状态
     */
    void onClickPlay(int playStatus);

    void onFullScreen();

    void onNormalScreen();

    /**
     * 点击提示区的按钮(重新加载等)，参数为按钮文字
     */
    void onClickHintOperator(String operatorTxt);
}
