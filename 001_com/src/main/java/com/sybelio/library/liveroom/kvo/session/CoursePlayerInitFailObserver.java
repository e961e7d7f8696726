/*
 * A callback with no arguments that signals the player failed to initialise.
 */
package com.sybelio.library.liveroom.kvo.session;

/**
 * 20 播放器初始化失败
 */
public interface CoursePlayerInitFailObserver extends CourseSessionObserver {

    void onPlayerInitFail();
}
