/*
 * Implemented by a session subject; CourseCommonSessionObserver calls it for
 * COURSE_ACTIVITY_CREATE_FINISHED.
 */
package com.sybelio.library.liveroom.kvo.session;

/**
 * 306 课程页面初始化完成
 */
public interface CourseActivityCreateFinishedObserver extends CourseSessionObserver {

    void onActivityCreateFinished();
}
