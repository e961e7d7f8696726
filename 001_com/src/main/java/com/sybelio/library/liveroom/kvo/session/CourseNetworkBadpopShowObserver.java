/*
 * A callback with no arguments that shows the poor-network popup.
 */
package com.sybelio.library.liveroom.kvo.session;

/**
 * 60088 弹窗提示网络不好
 */
public interface CourseNetworkBadpopShowObserver extends CourseSessionObserver {

    void onNetworkBadStatePopShow();
}
