/*
 * Receives the course layout data once the courseware has loaded successfully.
 */
package com.sybelio.library.liveroom.kvo.session;

import com.sybelio.library.liveroom.entity.CourseActivityLayoutData;

/**
 * 302 课件加载成功
 */
public interface CourseLoadingSuccessObserver extends CourseSessionObserver {

    void onCourseLoadingSuccess(CourseActivityLayoutData data);
}
