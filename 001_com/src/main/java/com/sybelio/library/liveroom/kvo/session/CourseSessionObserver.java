package com.sybelio.library.liveroom.kvo.session;

import com.sybelio.library.liveroom.kvo.message.MessageObserver;

/**
 * Marker for the session callbacks that CourseCommonSessionObserver delivers. A subject gets only
 * the callbacks of the interfaces it implements.
 */
public interface CourseSessionObserver extends MessageObserver {
}
