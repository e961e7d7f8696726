/*
 * Subscribes the pet feature to five course events and maps each one to a feature call. The
 * welcome event starts the welcome animation, the disappear event plays the exit animation, the
 * close event detaches the view, and the show and welcome-finished events both play the resting
 * animation.
 */
package com.sybelio.library.liveroom.glx.feature.studypet;

import android.content.Context;

import com.sybelio.library.liveroom.glx.kvo.observer.AbstractCourseObserverAll;
import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent;
import com.sybelio.library.liveroom.kvo.message.MessageData;

public class StudyPetObserver extends AbstractCourseObserverAll<StudyPetFeature> {

    public StudyPetObserver(StudyPetFeature mascotFeature) {
        super(mascotFeature);
    }

    @Override
    public void bindingObserver(Context context) {
        bindingEvent(CourseMessageEvent.ABU_WELCOME_VIEW_SHOW, CourseMessageEvent.ABU_VIEW_SHOW, CourseMessageEvent.ABU_VIEW_DISAPPEAR,
                CourseMessageEvent.ABU_WELCOME_VIEW_PLAY_FINISH, CourseMessageEvent.CLOSE_STUDY_PET_VIEW);
    }

    @Override
    public void handleMessage(int msgId, StudyPetFeature feature, Object source, MessageData<Integer> message) {
        switch (msgId) {
            case CourseMessageEvent.ABU_WELCOME_VIEW_SHOW:
                feature.showStudyPetView();
                break;
            case CourseMessageEvent.ABU_VIEW_DISAPPEAR:
                feature.showStudyPetDisappearAnima();
                break;
            case CourseMessageEvent.CLOSE_STUDY_PET_VIEW:
                feature.dismissView();
                break;
            case CourseMessageEvent.ABU_VIEW_SHOW:
            // Falls through to the same call, so the resting animation follows the welcome one;
            // StudyPetView posts this event when its welcome animation finishes.
            case CourseMessageEvent.ABU_WELCOME_VIEW_PLAY_FINISH:
                feature.showStudyPetShowAnima();
                break;
        }
    }
}
