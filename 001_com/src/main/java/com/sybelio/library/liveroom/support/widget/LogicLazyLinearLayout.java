/*
 * A logic-holding linear layout that can run init(context) again after the course session loads.
 * Its inner CourseLazyLoadEvent subscribes to COURSE_SESSION_LOADING_SUCCESS. On the first such
 * message it calls lazyInit and asks the layout to unbind the event. The constructors set logic
 * before calling init, and onDestroy sets it back to null after the base teardown.
 */
package com.sybelio.library.liveroom.support.widget;

import android.content.Context;

import com.sybelio.library.liveroom.kvo.message.MessageData;
import com.sybelio.library.liveroom.kvo.observer.AbstractCourseObserverEvent;
import com.sybelio.library.liveroom.manager.feature.logic.AbstractLogic;
import com.sybelio.library.liveroom.manager.message.CourseMessageCommonEvent;

public class LogicLazyLinearLayout<T extends AbstractLogic> extends CourseBaseLinearLayout {
    protected T logic = null;

    public LogicLazyLinearLayout(Context context, MessageData messageData, T logic) {
        super(context, messageData);
        this.logic = logic;
        init(context);
    }

    public LogicLazyLinearLayout(Context context, T logic) {
        super(context);
        this.logic = logic;
        init(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logic = null;
    }

    /**
     * Registers the session-loaded listener through the base class's bingingObserverHandler, with
     * this layout as its target.
     */
    private void bindingLazyLoad() {
        CourseLazyLoadEvent lazyLoadEvent = new CourseLazyLoadEvent(this);
        bingingObserverHandler(lazyLoadEvent);
    }

    /**
     * This method has no flag of its own, so the lazyInitialed check in the listener is the only
     * thing limiting it to one run per listener. It is private but still reachable from the inner
     * class, since nested classes share private access.
     */
    private void lazyInit() {
        init(getContext());
    }

    public void reloadData(){

    }

    class CourseLazyLoadEvent extends AbstractCourseObserverEvent<LogicLazyLinearLayout> {

        /**
         * Becomes true before lazyInit is called, so repeated success messages do not run init
         * again.
         */
        private boolean lazyInitialed = false;

        public CourseLazyLoadEvent(LogicLazyLinearLayout layout) {
            super(layout);
        }

        @Override
        public void bindingObserver(Context content) {
            bindingEvent(CourseMessageCommonEvent.COURSE_SESSION_LOADING_SUCCESS);
        }

        @Override
        public void handleMessage(int what, LogicLazyLinearLayout layout, Object value, MessageData<Integer> messageData) {
            if (what == CourseMessageCommonEvent.COURSE_SESSION_LOADING_SUCCESS) {
                if (!lazyInitialed) {
                    lazyInitialed = true;
                    layout.lazyInit();
                    // Asks the enclosing layout, the one that registered this listener, to stop
                    // receiving the session-loaded event.
                    LogicLazyLinearLayout.this.unbindingEvent(CourseMessageCommonEvent.COURSE_SESSION_LOADING_SUCCESS);
                }
            }
        }
    }
}
