/*
 * Receives the course layout data at the moment the courseware starts loading.
 */
package com.sybelio.library.liveroom.kvo.session;

import com.sybelio.library.liveroom.entity.CourseActivityLayoutData;

/**
 * 301 课件开始加载
 */
public interface CourseLoadingStartObserver extends CourseSessionObserver {

    void onCourseLoadingStart(CourseActivityLayoutData data);
}
