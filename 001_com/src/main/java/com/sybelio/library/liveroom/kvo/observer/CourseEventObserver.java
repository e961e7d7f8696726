package com.sybelio.library.liveroom.kvo.observer;

import com.sybelio.library.liveroom.kvo.message.MessageData;
import com.sybelio.library.liveroom.kvo.message.MessageObserver;

/**
 * Receives local events keyed by an int code (see CourseMessageCommonEvent), with the payload the
 * sender attached.
 */
public interface CourseEventObserver extends MessageObserver {

    /**
     * 事件通知
     */
    void handleMessage(int what, Object object, MessageData<Integer> messageData);

}
