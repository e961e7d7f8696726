/*
 * Two callbacks, one for when the soft keyboard area appears and one for when it hides, each with
 * the course layout data.
 */
package com.sybelio.library.liveroom.kvo.session;

import com.sybelio.library.liveroom.entity.CourseActivityLayoutData;

/**
 * 205/206 软键盘区域显示、隐藏
 */
public interface CourseKeyboardObserver extends CourseSessionObserver {

    void onShowKeyboard(CourseActivityLayoutData data);

    void onHideKeyboard(CourseActivityLayoutData data);
}
