/*
 * Builds the course video view by pairing each new YQTextureView with its own freshly created
 * KsyMediaPlayerContext, so no context is shared between views.
 */
package com.sybelio.library.liveroom.player;

import android.content.Context;

import com.sybelio.library.liveroom.player.adapter.ksy.context.KsyMediaPlayerContext;

/**
 * 视频播放器工厂类
 */
public class CourseVideoPlayerFactory {


    /**
     * 视频播放器的实现，使用第三方Ksy播放器的实现
     * @param context 上下文
     * @return  视频播放器的实现
     */
    public static YQTextureView createCoursePlayer(Context context){
        YQTextureView courseView = new YQTextureView(context, new KsyMediaPlayerContext());
        return courseView;
    }
}
