/*
 * Shows and dismisses a single demo overlay when course messages arrive. initialFeature subscribes
 * this feature to two common events on the shared dispatcher. handleMessage turns message 5001
 * into showView and 5002 into dismissView. showView builds a fresh DemoLogic, which adds and loads
 * the DemoView. Only one DemoLogic is held at a time, because each show tears down the previous
 * one first.
 */
package com.sybelio.library.liveroom.feature.demo;

import android.content.Context;
import android.view.ViewGroup;

import com.sybelio.library.liveroom.kvo.message.MessageData;
import com.sybelio.library.liveroom.kvo.observer.CourseEventObserver;
import com.sybelio.library.liveroom.manager.feature.base.AbstractFeature;
import com.sybelio.library.liveroom.manager.feature.base.FeatureEnum;
import com.sybelio.library.liveroom.manager.message.CourseMessageCommonEvent;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;

public class DemoFeature extends AbstractFeature implements CourseEventObserver {

    /**
     * Null while nothing is shown; dismissView destroys the logic and clears this field.
     */
    private DemoLogic demoLogic;

    public DemoFeature(Context context, FeatureEnum featureEnum) {
        super(context, featureEnum);
    }

    @Override
    public String feature() {
        return "DEMO";
    }

    @Override
    public void initialFeature(ViewGroup rootView) {
        super.initialFeature(rootView);
        // 5001: show the demo view, 5002: dismiss it
        CourseMessageDispatch.withEvent().subscribe(this, CourseMessageCommonEvent.SHOW_TOAST, CourseMessageCommonEvent.HIDE_TOAST);
    }

    public void showView(MessageData messageData) {
        // Destroys any logic still showing, so a repeated 5001 replaces the overlay instead of
        // stacking a second one.
        dismissView();
        demoLogic = new DemoLogic(this);
        demoLogic.showDemoView(messageData);
    }

    public void dismissView() {
        if (demoLogic != null) {
            demoLogic.onDestroy();
            demoLogic = null;
        }
    }

    @Override
    public void handleMessage(int messageWhat, Object msg, MessageData<Integer> messageData) {
        if (messageWhat == 5001) {
            showView(messageData);
        } else if (messageWhat == 5002) {
            dismissView();
        }
    }
}
