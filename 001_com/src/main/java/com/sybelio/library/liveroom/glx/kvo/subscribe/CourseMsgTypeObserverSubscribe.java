/*
 * Observer registry specialised for MsgType keys. Both getKeys and getMessageKey turn MsgType
 * constants into their name() strings. On delivery, a matching observer receives the response
 * unpacked from a MsgPackage.
 */
package com.sybelio.library.liveroom.glx.kvo.subscribe;

import com.sybelio.library.liveroom.common.utils.log.LiveLog;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.entity.MsgPackage;
import com.sybelio.library.liveroom.glx.kvo.observer.CourseMsgObserver;
import com.sybelio.library.liveroom.glx.socket.kodec.MsgType;
import com.sybelio.library.liveroom.kvo.message.MessageData;
import com.sybelio.library.liveroom.kvo.message.MessageObserver;
import com.sybelio.library.liveroom.kvo.subscribe.CourseMsgObserverSubscribe;

/**
 * 观察者集合
 */
public class CourseMsgTypeObserverSubscribe extends CourseMsgObserverSubscribe {

    public CourseMsgTypeObserverSubscribe() {
        super(MsgType.class.getSimpleName());
    }

    @Override
    public String[] getKeys(Object[] args) {
        // Slot i holds the name of args[i] when that argument is a MsgType. Any other argument
        // leaves null at its index, so two arguments where only the first is a MsgType give its
        // name followed by null.
        String[] objs = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof MsgType) {
                objs[i] = ((MsgType) args[i]).name();
            }
        }
        return objs;
    }

    @Override
    public String getMessageKey(MessageData<Object> messageData) {
        if (messageData.what instanceof MsgType) {
            return ((MsgType) messageData.what).name();
        }
        // Dispatch data whose what field is not a MsgType gets the fixed key ~1 instead of an enum
        // name.
        return "~1";
    }

    @Override
    public void onHandleEvent(MessageObserver observer, Object key, MessageData<Object> messageData) {
        // All three type checks must pass, or the event is ignored without any log. The observer
        // gets only msgPackage.getResponse(), not the whole package, along with the original
        // dispatch data.
        if (observer instanceof CourseMsgObserver
                && messageData.data instanceof MsgPackage
                && key instanceof MsgType) {
            if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportEventListenerLog()) {
                LiveLog.d("KVO::" + observer.getClass().getSimpleName(), "MsgType:" + ((MsgType) key).name());
            }
            final MsgPackage msgPackage = (MsgPackage) messageData.data;
            ((CourseMsgObserver) observer).handleMessage((MsgType) key, msgPackage.getResponse(), messageData);
        }
    }

}
