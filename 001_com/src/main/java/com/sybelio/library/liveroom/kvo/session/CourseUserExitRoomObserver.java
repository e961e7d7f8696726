/*
 * A callback with no arguments, fired when the user exits the room.
 */
package com.sybelio.library.liveroom.kvo.session;

/**
 * 110 退出房间
 */
public interface CourseUserExitRoomObserver extends CourseSessionObserver {

    void onUserExitRoom();
}
