/*
 * Reacts to activity lifecycle callbacks, and each callback writes a debug log line. Pause and
 * resume ask listeners to hide the keyboard. Stop and start toggle a background flag kept in the
 * shared session config: onStop sets it and posts a background event, and onStart acts only when
 * that flag is set. So a start with no earlier non-finishing stop sends nothing. If the live is
 * started and the teacher is online when the activity goes to the background, the student's leave
 * is also reported over the socket.
 */
package com.sybelio.library.liveroom.glx.support.lifecycle;

import android.app.Activity;

import com.sybelio.library.liveroom.common.utils.log.LiveLog;
import com.sybelio.library.liveroom.entity.meta.LiveTeacherState;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent;
import com.sybelio.library.liveroom.glx.socket.kodec.LiveStatus;
import com.sybelio.library.liveroom.glx.socket.manager.LiveSocketManager;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;
import com.sybelio.library.liveroom.support.lifecycle.LifecycleObserver;

public class CourseFrontandBackgroundObserver implements LifecycleObserver {

    @Override
    public void onCreate(Activity activity) {
        LiveLog.d("===Activity===", "===onCreate===");
    }

    @Override
    public void onDestroy(Activity activity) {
        LiveLog.d("===Activity===", "===onDestroy===");
    }

    @Override
    public void onPause(Activity activity) {
        LiveLog.d("===Activity===", "===onPause===");
        CourseMessageDispatch.withEventIfNotNull().sendEmptyMessage(CourseMessageEvent.ASK_KEY_BOARD_HIDE);
    }

    @Override
    public void onResume(Activity activity) {
        LiveLog.d("===Activity===", "===onResume===");
        CourseMessageDispatch.withEventIfNotNull().sendEmptyMessage(CourseMessageEvent.ASK_KEY_BOARD_HIDE);
    }

    @Override
    public void onStart(Activity activity) {
        LiveLog.d("===Activity===", "===onStart===");
        // Clearing the flag first means a repeated onStart does nothing until another onStop sets
        // it again.
        if (LiveCourseGlxConfig.SESSION_CONFIG.isActivityBackground()) {
            LiveCourseGlxConfig.SESSION_CONFIG.setActivityBackground(false);
            LiveCourseGlxConfig.SESSION_CONFIG.confirmActiveBackground();
            // The foreground event is sent asynchronously, while onStop sends its background event
            // synchronously.
            CourseMessageDispatch.withEvent().sendAsyncEmptyMessage(CourseMessageEvent.ACTIVITY_ENTER_FRONTAND);
        }
    }

    @Override
    public void onStop(Activity activity) {
        LiveLog.d("===Activity===", "===onStop===");
        // A finishing activity is not marked as background, and no leave report is sent for it.
        if (!activity.isFinishing()) {
            LiveCourseGlxConfig.SESSION_CONFIG.setActivityBackground(true);
            CourseMessageDispatch.withEvent().sendEmptyMessage(CourseMessageEvent.ACTIVITY_ENTER_BACKGROUND);
            // The constants sit on the left of equals, so a null status or teacher state just
            // fails the check.
            if (LiveStatus.LIVE_STATUS_START.equals(LiveCourseGlxConfig.LIVE_INFO.liveStatus)
                    && LiveTeacherState.ONLINE.equals(LiveCourseGlxConfig.LIVE_INFO.teacherState)) {
                LiveSocketManager.INSTANCE.studentReportLeaveLiveReq();
            }
        }
    }
}
