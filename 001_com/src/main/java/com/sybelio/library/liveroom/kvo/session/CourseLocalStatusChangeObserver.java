/*
 * A callback with no arguments that tells observers the local live status has changed.
 */
package com.sybelio.library.liveroom.kvo.session;

/**
 * 60147 本地直播状态变更
 */
public interface CourseLocalStatusChangeObserver extends CourseSessionObserver {

    void onCourseLocalStatusChange();
}
