/*
 * Receives the course layout data when the screen switches into or out of immersive mode.
 */
package com.sybelio.library.liveroom.kvo.session;

import com.sybelio.library.liveroom.entity.CourseActivityLayoutData;

/**
 * 203 切换沉浸式模式
 */
public interface CourseImmersiveObserver extends CourseSessionObserver {

    void onSwitchImmersive(CourseActivityLayoutData data);
}
