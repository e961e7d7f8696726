/*
 * Decides, when the launch-start event arrives, whether to play the launch advert video through
 * the bound view or to send COURSE_LANCHER_FINISHED right away, and forwards the skip-button and
 * timeout events to the same view. The Boolean carried in concern picks which stored marker is
 * checked: a per-user flag when true, a playback timestamp when false.
 */
package com.sybelio.library.liveroom.feature.luanch.observer;

import android.content.Context;

import com.sybelio.library.liveroom.common.utils.log.LiveLog;
import com.sybelio.library.liveroom.common.utils.system.StringUtil;
import com.sybelio.library.liveroom.config.LiveRoomLibraryConfig;
import com.sybelio.library.liveroom.feature.luanch.LuanchVideoView;
import com.sybelio.library.liveroom.kvo.message.MessageData;
import com.sybelio.library.liveroom.kvo.observer.AbstractCourseObserverEvent;
import com.sybelio.library.liveroom.manager.message.CourseMessageCommonEvent;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;

public class LuanchObserver extends AbstractCourseObserverEvent<LuanchVideoView> {

    public LuanchObserver(LuanchVideoView bindingView) {
        super(bindingView);
    }

    /**
     * Only these three events reach handleMessage; COURSE_LANCHER_FINISHED is sent from here but
     * not subscribed to.
     */
    @Override
    public void bindingObserver(final Context bindingCotext) {
        // 307: show launch video, 310: show skip, 309: dismiss launch video
        bindingEvent(CourseMessageCommonEvent.COURSE_LANCHER_START, CourseMessageCommonEvent.COURSE_LANCHER_SHOW_SKIP, CourseMessageCommonEvent.COURSE_LANCHER_TIMEOUT);
    }

    @Override
    public void handleMessage(int what, LuanchVideoView bindingView, Object concern, MessageData<Integer> messageData) {
        switch (what) {
            case CourseMessageCommonEvent.COURSE_LANCHER_START:
                // concern is unboxed as a Boolean in every branch of this case, so the start
                // message must carry a non-null Boolean.
                if (LiveRoomLibraryConfig.SHARED_REFERENCES.getBoolean(LiveRoomLibraryConfig.userCourseToken(), false) && (Boolean) concern) {
                    CourseMessageDispatch.withEventIfNotNull().sendAsyncEmptyMessage(CourseMessageCommonEvent.COURSE_LANCHER_FINISHED);
                    LiveLog.d("LuanchObserver 直播播放过");
                } else if (Math.abs((int) (
                        (System.currentTimeMillis() - LiveRoomLibraryConfig.SHARED_REFERENCES.getLong(LiveRoomLibraryConfig.playBackCourseToken(), 0)) / 60 / 60 / 1000
                )) < 24 && !(Boolean) concern) {
                    // Elapsed hours are (now - stored ms) / 60 / 60 / 1000; a timestamp stored 10
                    // hours ago gives 10, which is under 24, so the video is skipped. A missing
                    // key defaults to 0, which gives hours since the epoch and never skips.
                    // Math.abs also treats a stored time in the future as recent.
                    CourseMessageDispatch.withEventIfNotNull().sendAsyncEmptyMessage(CourseMessageCommonEvent.COURSE_LANCHER_FINISHED);
                    LiveLog.d("LuanchObserver 回放播放过");
                } else if (StringUtil.isEmpty(LiveRoomLibraryConfig.COURSE_DATA.launchAdvertUrl)) {
                    CourseMessageDispatch.withEventIfNotNull().sendAsyncEmptyMessage(CourseMessageCommonEvent.COURSE_LANCHER_FINISHED);
                    LiveLog.d("LuanchObserver launchAdvertUrl=" + LiveRoomLibraryConfig.COURSE_DATA.launchAdvertUrl);
                } else {
                    // Reached only when neither marker applies and an advert URL is set; the flag
                    // is passed on so the view knows which case it is playing for.
                    bindingView.luanch(LiveRoomLibraryConfig.COURSE_DATA.launchAdvertUrl, (Boolean) concern);
                }
                break;
            case CourseMessageCommonEvent.COURSE_LANCHER_TIMEOUT:
                bindingView.stop();
                break;
            case CourseMessageCommonEvent.COURSE_LANCHER_SHOW_SKIP:
                bindingView.showSkip();
                break;
        }
    }
}
