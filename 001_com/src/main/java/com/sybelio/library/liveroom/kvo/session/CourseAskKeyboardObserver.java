/*
 * A subject implementing this is subscribed to all three keyboard request codes at once.
 */
package com.sybelio.library.liveroom.kvo.session;

/**
 * 2000 显示键盘区域 / 2001 隐藏键盘区域 / 2003 键盘信息复位
 */
public interface CourseAskKeyboardObserver extends CourseSessionObserver {

    void onAskShowKeyboard();

    void onAskHideKeyboard();

    void onAskResetKeyboard();
}
