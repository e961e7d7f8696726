/*
 * Implemented by a session subject; CourseCommonSessionObserver calls it for ASK_EXIT_ROOM, with
 * no payload.
 */
package com.sybelio.library.liveroom.kvo.session;

/**
 * 60163 主动退出教室
 */
public interface CourseAskExitRoomObserver extends CourseSessionObserver {

    void onAskExitRoom();
}
