package com.sybelio.library.liveroom.kvo.session;

/**
 * Marker for the course base layouts, which take session callbacks through
 * CourseCommonSessionObserver.
 */
public interface CourseViewSession extends CourseSessionObserver {
}
