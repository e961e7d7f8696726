package com.sybelio.middle.student.player.config;

/**
 * 文件：PlayerConfig
 * 描述：播放器配置文件
 */
public interface PlayerConfig {

    //播放器空闲状态
    int STATE_IDLE = 0;

    //当前正在播放
    int STATE_PLAYING = 1;

    //暂停播放
    int STATE_PAUSED = 2;
}
