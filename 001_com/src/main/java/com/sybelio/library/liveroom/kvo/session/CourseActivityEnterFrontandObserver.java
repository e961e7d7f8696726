/*
 * Implemented by a session subject; it gets the layout data from
 * LiveRoomLibraryConfig.SESSION_CONFIG as it is when the event arrives.
 */
package com.sybelio.library.liveroom.kvo.session;

import com.sybelio.library.liveroom.entity.CourseActivityLayoutData;

/**
 * 108 进入前台
 */
public interface CourseActivityEnterFrontandObserver extends CourseSessionObserver {

    void onActivityEnterFrontand(CourseActivityLayoutData data);
}
