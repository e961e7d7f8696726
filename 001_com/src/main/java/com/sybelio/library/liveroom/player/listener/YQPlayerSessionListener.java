package com.sybelio.library.liveroom.player.listener;

import android.view.View;

import com.sybelio.library.liveroom.player.CourseVideoPlayData;

import java.util.List;

/**
 * @Description 播放器会话监听
 */
public interface YQPlayerSessionListener {
    /**
     * 当开始播放时，返回附加数据的视图
     */
    public void onStartPlayer(CourseVideoPlayData data, List<View> additionDataViews);

    /**
     * 当结束播放时
     */
    public boolean onStopPlayer(CourseVideoPlayData data);
}
