/*
 * Delivers the new text each time the input box content changes.
 */
package com.sybelio.library.liveroom.kvo.session;

/**
 * 2002 输入文本框改变 (payload String)
 */
public interface CourseNoticeInputTextChangeObserver extends CourseSessionObserver {

    void onInputTextChange(String text);
}
