/*
 * Implemented by a session subject; it gets the layout data from
 * LiveRoomLibraryConfig.SESSION_CONFIG as it is when the event arrives.
 */
package com.sybelio.library.liveroom.kvo.session;

import com.sybelio.library.liveroom.entity.CourseActivityLayoutData;

/**
 * 109 进入后台
 */
public interface CourseActivityEnterbackgroundObserver extends CourseSessionObserver {

    void onActivityEnterBackground(CourseActivityLayoutData data);
}
