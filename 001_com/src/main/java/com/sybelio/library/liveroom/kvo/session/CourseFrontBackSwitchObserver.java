package com.sybelio.library.liveroom.kvo.session;

/**
 * 108/109 前后台切换: both callbacks
 */
public interface CourseFrontBackSwitchObserver extends CourseActivityEnterFrontandObserver, CourseActivityEnterbackgroundObserver {
}
