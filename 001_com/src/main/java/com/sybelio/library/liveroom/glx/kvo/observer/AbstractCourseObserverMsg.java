/*
 * Base for observers that only take socket messages. The MsgType callback is forwarded, together
 * with the held iSubject, to an abstract overload that every subclass must implement. Nothing is
 * forwarded while the subject is null.
 */
package com.sybelio.library.liveroom.glx.kvo.observer;

import com.squareup.wire.Message;
import com.sybelio.library.liveroom.glx.socket.kodec.MsgType;
import com.sybelio.library.liveroom.kvo.message.MessageData;
import com.sybelio.library.liveroom.kvo.observer.AbstractCourseObserver;

/**
 * 观察者模式 抽象实现类
 */
public abstract class AbstractCourseObserverMsg<T> extends AbstractCourseObserver<T> implements CourseMsgObserver {

    public AbstractCourseObserverMsg(T iSubject) {
        super(iSubject);
    }

    /**
     * 请求数据 返回结果
     */
    @Override
    public void handleMessage(MsgType msgType, Message message, MessageData<Object> messageData) {
        // A null subject drops the message without calling the subclass.
        if (iSubject != null) {
            handleMessage(msgType, iSubject, message, messageData);
        }
    }

    /**
     * 详细处理
     */
    abstract public void handleMessage(MsgType msgType, T iSubject, Message message, MessageData<Object> messageData);

}
