package com.sybelio.library.liveroom.player.listener;

import com.sybelio.library.liveroom.player.CourseVideoPlayData;

/**
 * @Description 播放器用户操作监听
 */
public interface YQPlayerActionListener {

    //当开始播放器时
    void onResumePlayer(CourseVideoPlayData data);

    //当暂停播放器时
    void onPausePlayer(CourseVideoPlayData data);

    //将要seek播放器
    void onWillSeekPlayer(CourseVideoPlayData data);

    //当改变倍速时
    void onChangeSpeed(CourseVideoPlayData data);
}
