/*
 * A callback with no arguments that dismisses the poor-network popup.
 */
package com.sybelio.library.liveroom.kvo.session;

/**
 * 60089 取消弹窗提示网络不好
 */
public interface CourseNetworkBadpopHideObserver extends CourseSessionObserver {

    void onNetworkBadStatePopCancel();
}
