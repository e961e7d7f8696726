/*
 * Gives the reasons attached to a live-stream report, each with a numeric code from 0 to 6 and a
 * Chinese description. The reasons are user quit, first-screen stall, playback stall, line switch,
 * teacher offline and switching to background, plus NONE.
 */
package com.sybelio.library.liveroom.entity.meta;

public enum LiveReportReason {

    NONE(0, "无"),
    USER_QUIT(1, "退出直播"),
    FIRST_SCREEN_CATON(2, "首屏卡顿"),
    PLAING_CATON(3, "播放卡顿"),
    SWITCH_LINE(4, "手动切线路"),
    TEACHER_OFFLINE(5, "老师下线"),
    BACKGROUND(6, "切换到后台");


    /**
     * The codes match declaration order today, but getValue reads this field, so reordering the
     * constants leaves the codes unchanged.
     */
    private int value;

    private String desc;


    LiveReportReason(int value, String desc) {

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
