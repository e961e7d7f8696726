/*
 * A callback with no arguments, fired when room access is refused because another device has
 * logged in.
 */
package com.sybelio.library.liveroom.kvo.session;

/**
 * 2010 无权限进入房间（被其它设备登录）
 */
public interface CourseUserUnauthorizedObserver extends CourseSessionObserver {

    void onUserUnauthorized();
}
