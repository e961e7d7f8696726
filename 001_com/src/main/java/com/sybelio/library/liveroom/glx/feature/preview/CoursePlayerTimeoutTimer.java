/*
 * Declares start and stop pairs for a player's first-screen timeout timer and its buffering
 * timeout timer.
 */
package com.sybelio.library.liveroom.glx.feature.preview;

/**
 * 播放器超时定时器
 * <p/>
 */

public interface CoursePlayerTimeoutTimer {
    void startFirstScreenTimeoutTimer();

    void stopFirstScreenTimeoutTimer();

    void startBufferTimeoutTimer();

    void stopBufferTimeoutTimer();

}
