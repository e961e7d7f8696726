/*
 * Two toast callbacks: one takes plain text for a system toast, the other a ToastBean describing a
 * customised toast.
 */
package com.sybelio.library.liveroom.kvo.session;

import com.sybelio.library.liveroom.entity.ToastBean;

/**
 * 5001 显示系统的toast (payload String) / 5003 显示自定义的toast (payload ToastBean)
 */
public interface CourseShowToastObserver extends CourseSessionObserver {

    void onShowToast(String content);

    void onShowCustomizeToast(ToastBean toastBean);
}
