package com.sybelio.library.liveroom.glx.feature.preview.observer;

import android.content.Context;

import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.feature.preview.live.OpenClassLivePreviewView;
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
        // These IDs must match the cases in handleMessage.
        bindingEvent(60147, 305, 2012, 60106, 60135);
    }

    @Override
    public void handleMessage(int what, OpenClassLivePreviewView view, Object object, MessageData<Integer> messageData) {
        switch (what) {
            case 60147:
                // 直播状态或老师在线状态变化
                view.changeLiveStatus(LiveCourseGlxConfig.LIVE_INFO.liveStatus);
                break;
            case 305:
                // 助教状态变化
                view.asistantTeacherChangeLiveStatus(LiveCourseGlxConfig.LIVE_INFO.liveStatus);
                break;
            case 2012:
                // 恢复视频
                view.resumePlayer();
                break;
            case 60106:
                // 加入RTC频道成功，老师画面改由RTC渲染
                if (LiveCourseGlxConfig.ENV.isEnvSupportWebRtc()) {
                    view.showRtcView();
                }
                break;
            case 60135:
                // RTC线程出错，回到直播流
                view.stopRtc();
                break;
            default:
                break;
        }
    }
}
