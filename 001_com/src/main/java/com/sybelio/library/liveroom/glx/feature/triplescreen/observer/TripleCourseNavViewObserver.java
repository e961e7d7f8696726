package com.sybelio.library.liveroom.glx.feature.triplescreen.observer;

import android.content.Context;

import com.squareup.wire.Message;
import com.sybelio.library.liveroom.glx.feature.triplescreen.TripeScreenNavFeature;
import com.sybelio.library.liveroom.glx.kvo.observer.AbstractCourseObserverAll;
import com.sybelio.library.liveroom.glx.socket.kodec.MsgType;
import com.sybelio.library.liveroom.kvo.message.MessageData;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;

/**
 * Routes triple-screen navigation events and the read-sentence socket broadcast to the matching
 * show or dismiss call on the feature.
 */
public class TripleCourseNavViewObserver extends AbstractCourseObserverAll<TripeScreenNavFeature> {

    public TripleCourseNavViewObserver(TripeScreenNavFeature tripeScreenNavFeature) {
        super(tripeScreenNavFeature);
    }



    @Override
    public void bindingObserver(Context context) {
        // The broadcast arrives on the typed message channel, which is separate from the integer
        // event keys bound below, so it needs its own subscription.
        CourseMessageDispatch.withMsg().subscribe(this, MsgType.READ_SENTENCE_START_BROADCAST);
        // navigation events of the triple screen: rank, switch line, dismiss all, mark list,
        // anthology, work list, speed, playback line, setting
        bindingEvent(60179,
                60178,
                60180,
                60182,
                60184,
                60185,
                60186,
                60188,
                70015
             );
    }

    @Override
    public void handleMessage(int key, TripeScreenNavFeature target, Object object, MessageData<Integer> messageData) {
        // Any key without a case here is ignored. A key added to bindingEvent also needs a case
        // here to have any effect.
        switch (key){
            case 60179:
                target.showRankView();
                break;
            case 60178:
                target.showSwitchLineView();
                break;
            case 60180:
               target.dismissAllView();
               break;
            case 60182:
                target.showMarkListView();
                break;
            case 60184:
                target.showAnthologyView();
                break;
            case 60185:
                target.showMarkListView();
                break;
            case 60186:
                target.showSpeedSwitchView();
                break;
            case 60188:
                target.showPlayBackSwitchLineView();
                break;
            case 70015:
                target.showSettingView();
                break;
            default:
                break;
        }

    }

    @Override
    public void handleMessage(MsgType type, TripeScreenNavFeature target, Message message, MessageData<Object> messageData) {
        // When the read-sentence broadcast starts, every navigation panel is closed.
        switch (type){
            case READ_SENTENCE_START_BROADCAST:
                target.dismissAllView();
                break;
            default:
                break;
        }
    }
}
