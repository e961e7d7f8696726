/*
 * Receives the course layout data whenever the screen toggles between full and half screen.
 */
package com.sybelio.library.liveroom.kvo.session;

import com.sybelio.library.liveroom.entity.CourseActivityLayoutData;

/**
 * 204 切换全屏或者半屏
 */
public interface CourseFullscreenObserver extends CourseSessionObserver {

    void onSwitchFullScreen(CourseActivityLayoutData data);
}
