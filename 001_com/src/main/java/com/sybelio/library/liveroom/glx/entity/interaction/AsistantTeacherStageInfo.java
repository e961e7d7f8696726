/*
 * Tracks whether the assistant teacher is on stage and that teacher's user id; stage-down also
 * marks the shared live info offline and sends a status-change event, while teardown only clears
 * the local fields.
 */
package com.sybelio.library.liveroom.glx.entity.interaction;

import com.sybelio.library.liveroom.entity.meta.LiveTeacherState;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;

/**
 * 辅导老师上下台
 */
public class AsistantTeacherStageInfo {

    public AsistantTeacherStageInfo() {
    }

    /**
     * Both values change before the event is sent, so the event goes out only after the shared
     * state and the flag have been updated.
     */
    public void asistantStageDown() {
        LiveCourseGlxConfig.LIVE_INFO.asistantTeacherState = LiveTeacherState.OFFLINE;
        is_stage_up = false;
        CourseMessageDispatch.
                withEventIfNotNull().
                sendEmptyMessage(CourseMessageEvent.COURSE_ASSISTAND_TEACHER_STATUS_CHANGE);
    }

    /**
     * Clears the fields without sending any event or touching the shared live info.
     */
    public void onDestroy() {
        is_stage_up = false;
        asistant_user_id = null;
    }
    
    /**
     * 是否上台
     */
    public boolean is_stage_up;
    /**
     * 辅导老师user_id
     */
    public String asistant_user_id;
}
