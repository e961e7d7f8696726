/*
 * Lists player lifecycle states from DNS lookup through loading, first frame, seeking, buffering,
 * pause and quit, each with a text label.
 */
package com.sybelio.library.liveroom.entity.meta;

public enum VideoPlayState{

    // 无
    NONE("NONE"),
    // DNS解析开始
    DNS("DNS"),
    // DNS解析结束
    DNS_END("DNS_END"),
    // 加载
    LOADING("加载"),
    // 首屏
    FIRST_SCREEN("首屏"),
    // 开始SEEK
    START_SEEK("开始SEEK"),
    // SEEK完成
    SEEK_END("SEEK完成"),
    // 缓冲区空
    BUFFER_START("缓冲区空"),
    // 缓冲区满
    BUFFER_FINISH("缓冲区满"),
    // 暂停、拖动
    PLAY_PAUSE("暂停、拖动"),
    //进后台、杀进程、切线路
    QUIT("进后台、杀进程、切线路");
    /**
     * The labels for NONE, DNS and DNS_END repeat the constant name while the rest are Chinese, so
     * use value for display or logs, not for lookup.
     */
    private String value;

    VideoPlayState(String value){
        this.value = value;
    }


    public String getValue() {
        return value;
    }

    /**
     * The constant is shared across the process, so setting a value here changes the label seen by
     * every caller.
     */
    public void setValue(String value) {
        this.value = value;
    }
}
