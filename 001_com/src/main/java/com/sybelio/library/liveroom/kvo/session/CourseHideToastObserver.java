/*
 * A callback with no arguments that tells observers to hide the custom toast.
 */
package com.sybelio.library.liveroom.kvo.session;

/**
 * 5002 隐藏自定义的toast
 */
public interface CourseHideToastObserver extends CourseSessionObserver {

    void onHideToast();
}
