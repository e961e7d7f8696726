/*
 * Connects an OpenClassPlaybackControlView to the course message bus. bindingObserver subscribes
 * to the speed-change and mark-list-position events, and handleMessage passes each payload, cast
 * to Integer, on to updateSpeed or updatePlayBackPostion. Other event codes are ignored. A payload
 * that is not an Integer throws ClassCastException in the cast.
 */
package com.sybelio.library.liveroom.glx.feature.preview.controler;

import android.content.Context;

import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent;
import com.sybelio.library.liveroom.kvo.message.MessageData;
import com.sybelio.library.liveroom.kvo.observer.AbstractCourseObserverEvent;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;

public class PlaybackControlObserver extends AbstractCourseObserverEvent<OpenClassPlaybackControlView> {
    public PlaybackControlObserver(OpenClassPlaybackControlView object) {
        super(object);
    }

    @Override
    public void bindingObserver(Context context) {

        // Only these two events reach handleMessage, and only after this subscription has run.
        CourseMessageDispatch.withEvent()
                .subscribe(this
                                , CourseMessageEvent.PLAHBACK_SWITCH_SPEED_BACK
                                , CourseMessageEvent.PLAHBACK_SETTO_MARKLIST_POSITION
                );
    }

    @Override
    public void handleMessage(int what, OpenClassPlaybackControlView reference, Object object, MessageData<Integer> messageData) {
        switch (what) {
            case CourseMessageEvent.PLAHBACK_SWITCH_SPEED_BACK:
                reference.updateSpeed((Integer) object);
                break;
            case CourseMessageEvent.PLAHBACK_SETTO_MARKLIST_POSITION:
                reference.updatePlayBackPostion((Integer) object);
                break;
            default:break;
        }
    }
}
