/*
 * Routes notice messages from the course message dispatcher to a notice view: bindingObserver
 * registers this observer for the publish, delete and query-result types, and handleMessage shows
 * or dismisses the view depending on the type.
 */
package com.sybelio.library.liveroom.glx.feature.notice.observer;

import android.content.Context;

import com.squareup.wire.Message;
import com.sybelio.library.liveroom.glx.feature.notice.OpenClassNoticeView;
import com.sybelio.library.liveroom.glx.kvo.observer.AbstractCourseObserverMsg;
import com.sybelio.library.liveroom.glx.socket.kodec.MsgType;
import com.sybelio.library.liveroom.kvo.message.MessageData;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;

/**
 * 公告功能KVO对象
 * <p/>
 */
public class OpenClassNoticeObserver extends AbstractCourseObserverMsg<OpenClassNoticeView> {

    public OpenClassNoticeObserver(OpenClassNoticeView obj) {
        super(obj);
    }

    @Override
    public void bindingObserver(Context context) {
        // Only the three types listed here reach handleMessage through this subscription, so a
        // case added to the switch below must also be subscribed here.
        CourseMessageDispatch.withMsg()
                .subscribe(this,
                        MsgType.NOTICE_PUBLISH_BROADCAST,
                        MsgType.NOTICE_DELETE_BROADCAST,
                        MsgType.NOTICE_QUERY_RES);
    }

    @Override
    public void handleMessage(MsgType msgType, OpenClassNoticeView obj, Message message, MessageData<Object> messageData) {
        // The view argument may be null, so each case checks it before acting.
        switch (msgType) {
            case NOTICE_DELETE_BROADCAST: {
                if (obj != null) {
                    obj.dismissNotice();
                }
            }
            break;
            // A query response and a publish broadcast are handled alike; both show the notice.
            case NOTICE_QUERY_RES:
            case NOTICE_PUBLISH_BROADCAST: {
                if (obj != null) {
                    obj.showNotice();
                }
            }
            break;
        }
    }
}
