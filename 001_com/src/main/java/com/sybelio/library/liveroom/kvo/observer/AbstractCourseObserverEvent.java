/*
 * Adds subscription by int event codes on top of the observer base class. A subclass names its
 * codes with bindingEvent (CourseCommonSessionObserver does so from bindingObserver). The
 * dispatcher calls the three-argument handleMessage, which passes the event on to the
 * four-argument one together with the subject.
 */
package com.sybelio.library.liveroom.kvo.observer;

import com.sybelio.library.liveroom.kvo.message.MessageData;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;

/**
 * 观察者模式 事件抽象实现类
 */
public abstract class AbstractCourseObserverEvent<T> extends AbstractCourseObserver<T> implements CourseEventObserver {

    public AbstractCourseObserverEvent(T iSubject) {
        super(iSubject);
    }

    /**
     * 加载事件
     */
    public void bindingEvent(int... events) {
        CourseMessageDispatch.withEvent().subscribe(this, events);
    }

    /**
     * 解除事件
     */
    public void unbindingEvent(int... events) {
        CourseMessageDispatch.withEvent().unsubscribe(this, events);
    }

    /**
     * Events arriving while the subject is null are dropped.
     */
    @Override
    public void handleMessage(int what, Object object, MessageData<Integer> messageData) {
        // The base unbinding sets the subject to null, so an event that comes in after unbinding
        // reaches no callback.
        if (iSubject != null) {
            handleMessage(what, iSubject, object, messageData);
        }
    }

    /**
     * 详细处理
     */
    public abstract void handleMessage(int what, T iSubject, Object object, MessageData<Integer> messageData);

}
