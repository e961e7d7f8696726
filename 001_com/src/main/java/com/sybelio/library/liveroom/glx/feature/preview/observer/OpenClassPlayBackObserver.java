package com.sybelio.library.liveroom.glx.feature.preview.observer;

import android.content.Context;

import com.sybelio.library.liveroom.glx.feature.preview.playback.OpenClassPlaybackPreviewView;
import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent;
import com.sybelio.library.liveroom.kvo.message.MessageData;
import com.sybelio.library.liveroom.kvo.observer.AbstractCourseObserverEvent;

/**
 * Routes course events to the playback preview view: when the activity goes to the background
 * the current progress is stored, so the next entry seeks back to it.
 */
public class OpenClassPlayBackObserver extends AbstractCourseObserverEvent<OpenClassPlaybackPreviewView> {

    public OpenClassPlayBackObserver(OpenClassPlaybackPreviewView view) {
        super(view);
    }

    @Override
    public void bindingObserver(Context context) {
        bindingEvent(CourseMessageEvent.ACTIVITY_ENTER_BACKGROUND);
    }

    @Override
    public void handleMessage(int what, OpenClassPlaybackPreviewView view, Object object, MessageData<Integer> messageData) {
        switch (what) {
            case CourseMessageEvent.ACTIVITY_ENTER_BACKGROUND:
                // 进入后台，保存播放进度
                view.storeCurrentVideoProgress();
                break;
            default:
                break;
        }
    }
}
