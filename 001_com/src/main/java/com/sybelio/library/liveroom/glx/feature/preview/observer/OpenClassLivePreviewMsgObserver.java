package com.sybelio.library.liveroom.glx.feature.preview.observer;

import android.content.Context;

import com.squareup.wire.Message;
import com.sybelio.library.liveroom.glx.feature.preview.live.OpenClassLivePreviewView;
import com.sybelio.library.liveroom.glx.kvo.observer.AbstractCourseObserverMsg;
import com.sybelio.library.liveroom.glx.socket.kodec.MsgType;
import com.sybelio.library.liveroom.kvo.message.MessageData;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;

/**
 * Routes socket messages to the live preview view: when the student leaves the stage (disconnect
 * or stop-connect), RTC rendering stops and the stream player takes over again.
 */
public class OpenClassLivePreviewMsgObserver extends AbstractCourseObserverMsg<OpenClassLivePreviewView> {

    public OpenClassLivePreviewMsgObserver(OpenClassLivePreviewView view) {
        super(view);
    }

    @Override
    public void bindingObserver(Context context) {
        CourseMessageDispatch.withMsg().subscribe(this,
                MsgType.PUBLIC_SCHOOL_DISCONNECT_STUDENT_P2P,
                MsgType.PUBLIC_SCHOOL_STOP_CONNECT_BROADCAST);
    }

    @Override
    public void handleMessage(MsgType msgType, OpenClassLivePreviewView view, Message message, MessageData<Object> messageData) {
        switch (msgType) {
            case PUBLIC_SCHOOL_DISCONNECT_STUDENT_P2P: //小灶下台
            case PUBLIC_SCHOOL_STOP_CONNECT_BROADCAST: //停止小灶上台
                view.stopRtc();
                break;
            default:
                break;
        }
    }
}
