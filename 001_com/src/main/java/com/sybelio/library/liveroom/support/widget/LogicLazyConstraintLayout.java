/*
 * A logic-holding constraint layout that can also run init(context) again once the course session
 * has loaded. CourseLazyLoadEvent listens for COURSE_SESSION_LOADING_SUCCESS. On the first such
 * message it calls lazyInit and asks the layout to unbind that event. Both constructors already
 * call init once, and the initial flag keeps the lazy path from running init more than once.
 */
package com.sybelio.library.liveroom.support.widget;

import android.content.Context;

import com.sybelio.library.liveroom.kvo.message.MessageData;
import com.sybelio.library.liveroom.kvo.observer.AbstractCourseObserverEvent;
import com.sybelio.library.liveroom.manager.feature.logic.AbstractLogic;
import com.sybelio.library.liveroom.manager.message.CourseMessageCommonEvent;

public class LogicLazyConstraintLayout<T extends AbstractLogic> extends CourseBaseConstraintlayout {

    protected T logic = null;

    public LogicLazyConstraintLayout(Context context, MessageData messageData, T logic) {
        super(context, messageData);
        this.logic = logic;
        init(context);
    }

    public LogicLazyConstraintLayout(Context context, T logic) {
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
     * Wraps this layout in a listener and registers it through the base class's
     * bingingObserverHandler, which makes bindingObserver subscribe to the session-loaded event.
     */
    private void bindingLazyLoad() {
        CourseLazyLoadEvent lazyLoadEvent = new CourseLazyLoadEvent(this);
        bingingObserverHandler(lazyLoadEvent);
    }

    /**
     * Set by the first lazyInit call, after which later calls return at once.
     */
    private boolean initial = false;

    public void lazyInit() {
        if (initial) {
            return;
        }
        initial = true;
        init(getContext());
    }

    public void reloadData(){

    }

    class CourseLazyLoadEvent extends AbstractCourseObserverEvent<LogicLazyConstraintLayout> {

        /**
         * A per-listener guard, so a second success message arriving before the unbind takes
         * effect does not request lazyInit again.
         */
        private boolean lazyInitialed = false;

        public CourseLazyLoadEvent(LogicLazyConstraintLayout layout) {
            super(layout);
        }

        @Override
        public void bindingObserver(Context content) {
            bindingEvent(CourseMessageCommonEvent.COURSE_SESSION_LOADING_SUCCESS);
        }

        @Override
        public void handleMessage(int what, LogicLazyConstraintLayout layout, Object value, MessageData<Integer> messageData) {
            if (what == CourseMessageCommonEvent.COURSE_SESSION_LOADING_SUCCESS) {
                if (!lazyInitialed) {
                    lazyInitialed = true;
                    layout.lazyInit();
                    // The unbind is made on the enclosing layout, not on the layout parameter,
                    // though here the two are the same instance that bindingLazyLoad passed in.
                    LogicLazyConstraintLayout.this.unbindingEvent(CourseMessageCommonEvent.COURSE_SESSION_LOADING_SUCCESS);
                }
            }
        }
    }
}
