/*
 * Routes course events and one socket broadcast to the triple-screen navigation feature, opening
 * or closing its panels. bindingObserver subscribes this observer to the
 * READ_SENTENCE_START_BROADCAST socket type and binds nine local course event keys. The
 * integer-key handleMessage maps each bound key to one view method on the target feature. The
 * MsgType handleMessage closes all panels when a read-sentence-start broadcast arrives.
 */
package com.sybelio.library.liveroom.glx.feature.triplescreen.observer;

import android.content.Context;

import com.squareup.wire.Message;
import com.sybelio.library.liveroom.glx.feature.triplescreen.TripeScreenNavFeature;
import com.sybelio.library.liveroom.glx.kvo.observer.AbstractCourseObserverAll;
import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent;
import com.sybelio.library.liveroom.glx.socket.kodec.MsgType;
import com.sybelio.library.liveroom.kvo.message.MessageData;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;

public class TripleCourseNavViewObserver extends AbstractCourseObserverAll<TripeScreenNavFeature> {

    /**
     * The feature goes to the superclass; both handleMessage overloads receive a target of this
     * same feature type.
     */
    public TripleCourseNavViewObserver(TripeScreenNavFeature tripeScreenNavFeature) {
        super(tripeScreenNavFeature);
    }



    /**
     * The keys bound here should match the cases of the integer handleMessage. A key bound but not
     * handled falls into the default branch and does nothing.
     */
    @Override
    public void bindingObserver(Context context) {
        CourseMessageDispatch.withMsg().subscribe(this, MsgType.READ_SENTENCE_START_BROADCAST);
        // navigation events of the triple screen: rank, switch line, dismiss all, mark list,
        // anthology, single/dual screen switch, speed, playback line, setting
        bindingEvent(CourseMessageEvent.COURSE_NAV_USERRANK,
                CourseMessageEvent.COURSE_NAV_SWITCHLINE,
                CourseMessageEvent.DISMISS_ALL_TRIPLE_FEATURE,
                CourseMessageEvent.COURSE_NAV_SHOW_MARKLIST,
                CourseMessageEvent.PLAYBACK_ANOTHOLOGY,
                CourseMessageEvent.PLAYBACK_SWITCH_SCREEN,
                CourseMessageEvent.PLAHBACK_SWITCH_SPEED,
                CourseMessageEvent.PLAHBACK_SWITCH_LINE,
                CourseMessageEvent.SWITCH_SETTING
             );
    }

    /**
     * Local events arrive by integer key, and only the key decides the action; object and
     * messageData are never read. DISMISS_ALL_TRIPLE_FEATURE closes every panel, each other bound
     * key opens one panel, and unknown keys do nothing.
     */
    @Override
    public void handleMessage(int key, TripeScreenNavFeature target, Object object, MessageData<Integer> messageData) {
        switch (key){
            case CourseMessageEvent.COURSE_NAV_USERRANK:
                target.showRankView();
                break;
            case CourseMessageEvent.COURSE_NAV_SWITCHLINE:
                target.showSwitchLineView();
                break;
            case CourseMessageEvent.DISMISS_ALL_TRIPLE_FEATURE:
               target.dismissAllView();
               break;
            case CourseMessageEvent.COURSE_NAV_SHOW_MARKLIST:
                target.showMarkListView();
                break;
            case CourseMessageEvent.PLAYBACK_ANOTHOLOGY:
                target.showAnthologyView();
                break;
            case CourseMessageEvent.PLAYBACK_SWITCH_SCREEN:
                target.showMarkListView();
                break;
            case CourseMessageEvent.PLAHBACK_SWITCH_SPEED:
                target.showSpeedSwitchView();
                break;
            case CourseMessageEvent.PLAHBACK_SWITCH_LINE:
                target.showPlayBackSwitchLineView();
                break;
            case CourseMessageEvent.SWITCH_SETTING:
                target.showSettingView();
                break;
            default:
                break;
        }

    }

    /**
     * Socket messages are told apart only by MsgType; the Message and messageData payloads are
     * ignored. A read-sentence-start broadcast closes every panel, and any other type does
     * nothing.
     */
    @Override
    public void handleMessage(MsgType type, TripeScreenNavFeature target, Message message, MessageData<Object> messageData) {
        switch (type){
            case READ_SENTENCE_START_BROADCAST:
                target.dismissAllView();
                break;
            default:
                break;
        }
    }
}
