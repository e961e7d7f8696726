/*
 * Callback contract for socket-message observers, which receive the message type, the message
 * object and the dispatch data that carried it.
 */
package com.sybelio.library.liveroom.glx.kvo.observer;

import com.squareup.wire.Message;
import com.sybelio.library.liveroom.glx.socket.kodec.MsgType;
import com.sybelio.library.liveroom.kvo.message.MessageData;
import com.sybelio.library.liveroom.kvo.message.MessageObserver;

public interface CourseMsgObserver extends MessageObserver {

    /**
     * 请求数据 返回结果
     */
    void handleMessage(MsgType msgType, Message message, MessageData<Object> messageData);

}
