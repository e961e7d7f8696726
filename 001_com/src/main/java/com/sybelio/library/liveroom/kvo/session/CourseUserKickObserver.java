/*
 * A callback with no arguments, fired when the user is kicked from the room.
 */
package com.sybelio.library.liveroom.kvo.session;

/**
 * 2009 被踢出房间
 */
public interface CourseUserKickObserver extends CourseSessionObserver {

    void onUserKickRoom();
}
