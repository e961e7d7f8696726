/*
 * Event codes 80000 to 80006 for player events; MediaPlayerManager sends the status-change and
 * network ones.
 */
package com.sybelio.middle.student.player.config;

public class PlayerEventMessageData {

    public static final int EVENT_STATUS_CHANGED = 80000; //播放状态发生改变

    public static final int EVENT_NETWORK_AVAILABLE = 80001;//网络可用

    public static final int EVENT_NETWORK_LOST = 80002;//当前网络丢失

    public static final int EVENT_MOBILE_NETWORK = 80003;//当前是移动网络

    public static final int EVENT_REPORT_SCHEDULED = 80004;

    public static final int EVENT_PROGRESS = 80005;

    public static final int EVENT_COMPLETION = 80006;

}
