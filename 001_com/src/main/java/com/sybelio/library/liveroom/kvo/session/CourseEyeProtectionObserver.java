package com.sybelio.library.liveroom.kvo.session;

/**
 * 70016 护眼模式变更: open or close after the setting's protectEye
 */
public interface CourseEyeProtectionObserver extends CourseSessionObserver {

    void onOpenEyeProtectionMode();

    void onCloseEyeProtectionMode();
}
