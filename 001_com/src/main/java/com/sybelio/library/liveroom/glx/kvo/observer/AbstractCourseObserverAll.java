/*
 * Base observer that receives both socket messages keyed by MsgType and int-coded course events.
 * It forwards each one to an overload that also gets the held iSubject. Callbacks are dropped
 * while the subject is null. The subject-aware hooks are empty by default, so a subclass overrides
 * only the ones it needs.
 */
package com.sybelio.library.liveroom.glx.kvo.observer;

import com.squareup.wire.Message;
import com.sybelio.library.liveroom.glx.socket.kodec.MsgType;
import com.sybelio.library.liveroom.kvo.message.MessageData;
import com.sybelio.library.liveroom.kvo.observer.AbstractCourseObserver;
import com.sybelio.library.liveroom.kvo.observer.CourseEventObserver;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;

/**
 * 观察者模式 抽象实现类
 */
public abstract class AbstractCourseObserverAll<T> extends AbstractCourseObserver<T> implements CourseEventObserver, CourseMsgObserver {

    public AbstractCourseObserverAll(T iSubject) {
        super(iSubject);
    }

    /**
     * 加载事件
     */
    @Deprecated
    public void bindingEvent(int... observable) {
        // Subscribes this observer to the listed event ids through the shared event dispatcher.
        CourseMessageDispatch.withEvent().subscribe(this, observable);
    }

    /**
     * 请求数据 返回结果
     */
    @Override
    public void handleMessage(MsgType msgType, Message message, MessageData<Object> messageData) {
        // A null subject means the message is skipped silently, and the detailed overload is not
        // called.
        if (iSubject != null) {
            handleMessage(msgType, iSubject, message, messageData);
        }
    }

    /**
     * 详细处理
     */
    public void handleMessage(MsgType msgType, T iSubject, Message message, MessageData<Object> messageData) {

    }

    @Override
    public void handleMessage(int what, Object object, MessageData<Integer> messageData) {
        if (iSubject != null) {
            handleMessage(what, iSubject, object, messageData);
        }
    }

    /**
     * 详细处理
     */
    public void handleMessage(int what, T iSubject, Object object, MessageData<Integer> messageData) {

    }

}
