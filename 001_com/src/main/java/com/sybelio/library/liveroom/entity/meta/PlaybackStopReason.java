/*
 * Gives the reasons a replay stopped or stalled, with codes from 0 to 9 and Chinese descriptions.
 * They are completion, back click, background, pause, seek, speed change, line switch,
 * first-screen stall and playback stall, plus NONE.
 */
package com.sybelio.library.liveroom.entity.meta;

public enum PlaybackStopReason {

    NONE(0, "无"),
    COMPLETION(1, "播放完成"),
    CLICK_BACK(2, "点击返回退出"),
    BACKGROUND(3, "切到后台"),
    PAUSE(4, "手动暂停"),
    SEEK_PROGRESS(5, "拖动进度"),
    SWITCH_SPEED(6, "切换倍速"),
    SWITCH_LINE(7, "手动切换线路"),
    FIRST_SCREEN_CATON(8, "首屏卡顿"),
    PLAING_CATON(9, "播放卡顿");


    /**
     * The code comes from this field and not from ordinal(), so inserting a constant does not
     * shift the existing codes.
     */
    private int value;

    private String desc;


    PlaybackStopReason(int value, String desc) {

        this.value = value;

        this.desc = desc;
    }


    public String getDesc() {

        return desc;
    }


    public int getValue() {

        return value;
    }
}
