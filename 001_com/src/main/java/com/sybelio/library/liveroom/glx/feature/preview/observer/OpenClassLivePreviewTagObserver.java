/*
 * Switches the live preview between the stream player and RTC rendering in response to live-room
 * events: binding subscribes the events named in bindingObserver, and handleMessage turns each one
 * into a single view call. The status handlers read liveStatus from the shared
 * LiveCourseGlxConfig.LIVE_INFO when the event is handled, not from the event payload, so the view
 * gets whatever that object holds at that moment.
 */
package com.sybelio.library.liveroom.glx.feature.preview.observer;

import android.content.Context;

import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.feature.preview.live.OpenClassLivePreviewView;
import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent;
import com.sybelio.library.liveroom.kvo.message.MessageData;
import com.sybelio.library.liveroom.kvo.observer.AbstractCourseObserverEvent;

/**
 * Routes course events to the live preview view:
 * 60147 local live status change, 305 assistant teacher status change, 2012 resume player,
 * 60106 joined the RTC channel (show the RTC rendering), 60135 RTC thread error (back to the
 * stream player).
 */
public class OpenClassLivePreviewTagObserver extends AbstractCourseObserverEvent<OpenClassLivePreviewView> {

    public OpenClassLivePreviewTagObserver(OpenClassLivePreviewView view) {
        super(view);
    }

    @Override
    public void bindingObserver(Context context) {
        // Only the events listed here are delivered, so a case added to handleMessage without
        // adding its event here never runs.
        bindingEvent(CourseMessageEvent.LOCAL_LIVE_STATUS_CHANGE_BROADCAST, CourseMessageEvent.COURSE_ASSISTAND_TEACHER_STATUS_CHANGE, CourseMessageEvent.RESUME_PLAYER, CourseMessageEvent.JOIN_RTC_CHANNEL_SUCCESS, CourseMessageEvent.RTC_THREAD_ERROR);
    }

    /**
     * object and messageData are ignored; every branch works from the view or the global config
     * alone.
     */
    @Override
    public void handleMessage(int what, OpenClassLivePreviewView view, Object object, MessageData<Integer> messageData) {
        switch (what) {
            case CourseMessageEvent.LOCAL_LIVE_STATUS_CHANGE_BROADCAST:
                // 直播状态或老师在线状态变化
                view.changeLiveStatus(LiveCourseGlxConfig.LIVE_INFO.liveStatus);
                break;
            case CourseMessageEvent.COURSE_ASSISTAND_TEACHER_STATUS_CHANGE:
                // 助教状态变化
                view.asistantTeacherChangeLiveStatus(LiveCourseGlxConfig.LIVE_INFO.liveStatus);
                break;
            case CourseMessageEvent.RESUME_PLAYER:
                // 恢复视频
                view.resumePlayer();
                break;
            case CourseMessageEvent.JOIN_RTC_CHANNEL_SUCCESS:
                // 加入RTC频道成功，老师画面改由RTC渲染
                if (LiveCourseGlxConfig.ENV.isEnvSupportWebRtc()) {
                    // When the environment lacks WebRTC support the join is ignored and the view
                    // is left as it was.
                    view.showRtcView();
                }
                break;
            case CourseMessageEvent.RTC_THREAD_ERROR:
                // RTC线程出错，回到直播流
                view.stopRtc();
                break;
            default:
                break;
        }
    }
}
