/*
 * Owns the demo overlay's view for DemoFeature. showDemoView keeps the message payload in data,
 * builds a DemoView from the message, adds it and asks it to reload. The constructor binds a
 * common session observer that wraps this logic. onRefreshLayout rebuilds the view when the real
 * layout changed, and onDestroy removes the view when the feature dismisses it.
 */
package com.sybelio.library.liveroom.feature.demo;

import com.sybelio.library.liveroom.entity.CourseActivityLayoutData;
import com.sybelio.library.liveroom.kvo.message.MessageData;
import com.sybelio.library.liveroom.kvo.observer.CourseEventObserver;
import com.sybelio.library.liveroom.kvo.session.CourseCommonSessionObserver;
import com.sybelio.library.liveroom.kvo.session.CourseRefreshLayoutObserver;
import com.sybelio.library.liveroom.manager.feature.logic.AbstractLogic;

class DemoLogic extends AbstractLogic<DemoFeature> implements CourseEventObserver, CourseRefreshLayoutObserver {

    private DemoView demoView;
    /**
     * Payload copied from the MessageData given to showDemoView; null until then.
     */
    protected Object data;

    public DemoLogic(DemoFeature feature) {
        super(feature);
        bingingObserverHandler(new CourseCommonSessionObserver(this));
    }

    @Override
    public void handleMessage(int messageWhat, Object msg, MessageData<Integer> messageData) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (demoView != null) {
            removeView(demoView);
        }
    }

    @Override
    public void onRefreshLayout(CourseActivityLayoutData layoutData, boolean realLayoutNeedRefresh) {
        // Only a real layout change rebuilds the view, and the replacement is built from the
        // context and logic alone, so it no longer carries the original MessageData.
        if (realLayoutNeedRefresh) {
            removeView(demoView);
            demoView = new DemoView(context, this);
            addView(demoView);
            demoView.reloadData();
        }
    }

    public void showDemoView(MessageData data) {
        this.data = data.data;
        demoView = new DemoView(context, data, this);
        addView(demoView);
        demoView.reloadData();
    }
}
