/*
 * Routes room messages to an OpenClassLiveChatView. It subscribes to three notice socket message
 * types and to the live config event, then calls the matching view method for each.
 */
package com.sybelio.library.liveroom.glx.feature.info.live.observer;

import android.content.Context;

import com.squareup.wire.Message;
import com.sybelio.library.liveroom.glx.feature.info.live.OpenClassLiveChatView;
import com.sybelio.library.liveroom.glx.kvo.observer.AbstractCourseObserverAll;
import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent;
import com.sybelio.library.liveroom.glx.socket.kodec.MsgType;
import com.sybelio.library.liveroom.kvo.message.MessageData;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;

public class OpenClassLiveInfoViewObserver extends AbstractCourseObserverAll<OpenClassLiveChatView> {

    public OpenClassLiveInfoViewObserver(OpenClassLiveChatView instance) {
        super(instance);
    }

    @Override
    public void bindingObserver(Context context) {
        CourseMessageDispatch.withMsg().subscribe(this,     MsgType.NOTICE_PUBLISH_BROADCAST,
                MsgType.NOTICE_DELETE_BROADCAST,
                MsgType.NOTICE_QUERY_RES);
        bindingEvent(CourseMessageEvent.GET_LIVE_CONFIG_INFO);
    }

    @Override
    public void handleMessage(int type, OpenClassLiveChatView instance, Object extra, MessageData<Integer> msg) {
        switch (type) {
            case CourseMessageEvent.GET_LIVE_CONFIG_INFO:
                // The instance can be null, so each branch checks it before calling into the view.
                if(instance!=null){
                    instance.resetChatLayout();
                }
                break;
        }
    }

    @Override
    public void handleMessage(MsgType type, OpenClassLiveChatView instance, Message message, MessageData<Object> msg) {
        switch (type) {
            // A query result and a new broadcast are both handled by showing the notice, a delete
            // dismisses it, and any other type is ignored.
            case NOTICE_QUERY_RES:
            case NOTICE_PUBLISH_BROADCAST:
                if(instance!=null){
                    instance.showNotice();
                }
                break;
            case NOTICE_DELETE_BROADCAST:
                if(instance!=null){
                    instance.dismissNotice();
                }
                break;
        }
    }
}
