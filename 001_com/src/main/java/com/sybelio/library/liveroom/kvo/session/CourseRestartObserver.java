/*
 * Receives the login data used to restart the course after authentication fails.
 */
package com.sybelio.library.liveroom.kvo.session;

import com.sybelio.library.liveroom.entity.LoginCourseData;

/**
 * 113 鉴权失败后取登陆数据重启 (payload LoginCourseData)
 */
public interface CourseRestartObserver extends CourseSessionObserver {

    void onRestart(LoginCourseData loginCourseData);
}
