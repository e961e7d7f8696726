/*
 * Decides whether the live room is ready to play from the shared live info: before class starts
 * and after it stops, readiness depends on the assistant teacher being online, and during class it
 * depends on the teacher being online.
 */
package com.sybelio.library.liveroom.glx.feature.triplescreen.utils;

import com.sybelio.library.liveroom.entity.meta.LiveTeacherState;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.socket.kodec.LiveStatus;

public class TripleScreenUtils {

    public static boolean isReadyPlay() {
        if (LiveStatus.LIVE_STATUS_NOT_START.equals(LiveCourseGlxConfig.LIVE_INFO.liveStatus)
                || LiveStatus.LIVE_STATUS_STOP.equals(LiveCourseGlxConfig.LIVE_INFO.liveStatus)) {
            //上课前，下课后要判断课程助教是否在线
            if (LiveTeacherState.ONLINE.equals(LiveCourseGlxConfig.LIVE_INFO.asistantTeacherState)) {
                return true;
            } else {
                return false;
            }
        } else if (LiveStatus.LIVE_STATUS_START.equals(LiveCourseGlxConfig.LIVE_INFO.liveStatus)) {
            //上课中要判断课程老师是否在线
            if (LiveTeacherState.ONLINE.equals(LiveCourseGlxConfig.LIVE_INFO.teacherState)) {
                return true;
            } else {
                return false;
            }
        }
        // Any other live status, including a null one, counts as not ready, because equals is
        // called on the constants.
        return false;
    }
}
