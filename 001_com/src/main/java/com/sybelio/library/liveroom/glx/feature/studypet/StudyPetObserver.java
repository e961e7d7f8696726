package com.sybelio.library.liveroom.glx.feature.studypet;

import android.content.Context;

import com.sybelio.library.liveroom.glx.kvo.observer.AbstractCourseObserverAll;
import com.sybelio.library.liveroom.kvo.message.MessageData;

public class StudyPetObserver extends AbstractCourseObserverAll<StudyPetFeature> {

    public StudyPetObserver(StudyPetFeature mascotFeature) {
        super(mascotFeature);
    }

    @Override
    public void bindingObserver(Context context) {
        // Only these five ids reach handleMessage below.
        bindingEvent(70011, 70012, 70013,
                70014, 70042);
    }

    @Override
    public void handleMessage(int msgId, StudyPetFeature feature, Object source, MessageData<Integer> message) {
        switch (msgId) {
            case 70011:
                feature.showStudyPetView();
                break;
            case 70013:
                feature.showStudyPetDisappearAnima();
                break;
            // 70042 is also sent by StudyPetView when its close button is tapped.
            case 70042:
                feature.dismissView();
                break;
            // 70014 is sent when the welcome animation finishes, so welcome is always followed by
            // the show animation.
            case 70012:
            case 70014:
                feature.showStudyPetShowAnima();
                break;
        }
    }
}
