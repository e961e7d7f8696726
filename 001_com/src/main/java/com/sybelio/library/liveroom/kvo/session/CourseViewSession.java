package com.sybelio.library.liveroom.kvo.session;

/**
 * The course base layouts: init runs from their constructors, onDestroy when the course is torn
 * down. Session callbacks reach them through CourseCommonSessionObserver.
 */
public interface CourseViewSession extends CourseSessionObserver {

    void init(android.content.Context context);

    void onDestroy();
}
