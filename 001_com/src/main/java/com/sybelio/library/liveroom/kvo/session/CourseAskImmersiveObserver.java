/*
 * Implemented by a session subject; CourseCommonSessionObserver calls it for ASK_IMMERSIVE, with
 * no payload.
 */
package com.sybelio.library.liveroom.kvo.session;

/**
 * 103 请求进入沉浸式模式
 */
public interface CourseAskImmersiveObserver extends CourseSessionObserver {

    void onAskImmersive();
}
