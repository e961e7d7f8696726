/*
 * Delivers the new number of users online in the classroom.
 */
package com.sybelio.library.liveroom.kvo.session;

/**
 * 2008 教室在线人数变化
 */
public interface CourseUserCountObserver extends CourseSessionObserver {

    void onUserCountChange(int count);
}
