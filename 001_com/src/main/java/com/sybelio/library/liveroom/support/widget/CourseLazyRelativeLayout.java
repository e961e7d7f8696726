/*
 * Relative layout that postpones init(context) until the course session has loaded. Each
 * constructor registers a CourseLazyLoadEvent through bingingObserverHandler. On the first
 * COURSE_SESSION_LOADING_SUCCESS message that event calls lazyInit() and unbinds itself, and
 * lazyInit() has its own flag as well, so init runs at most once per layout.
 */
package com.sybelio.library.liveroom.support.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sybelio.library.liveroom.kvo.message.MessageData;
import com.sybelio.library.liveroom.kvo.observer.AbstractCourseObserverEvent;
import com.sybelio.library.liveroom.manager.message.CourseMessageCommonEvent;

public class CourseLazyRelativeLayout extends CourseBaseRelativeLayout {

    public CourseLazyRelativeLayout(Context context, @Nullable MessageData messageData) {
        super(context, messageData);
        bindingLazyLoad();
    }

    private void bindingLazyLoad() {
        // Called after the super constructor in every constructor, so each instance gets its own
        // event object.
        bingingObserverHandler(new CourseLazyLoadEvent(this));
    }

    /**
     * Guards lazyInit() separately from the event's flag, so a direct call plus the event still
     * runs init just once.
     */
    private boolean initial = false;

    public void lazyInit() {
        if (initial) {
            return;
        }
        initial = true;
        init(getContext());
    }

    public CourseLazyRelativeLayout(@NonNull Context context) {
        super(context);
        bindingLazyLoad();
    }

    public CourseLazyRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        bindingLazyLoad();
    }

    public CourseLazyRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindingLazyLoad();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CourseLazyRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        bindingLazyLoad();
    }


    /**
     * A non-static inner class, so it can reach the enclosing layout to unbind.
     */
    class CourseLazyLoadEvent extends AbstractCourseObserverEvent<CourseLazyRelativeLayout> {

        private boolean lazyInitialed = false;

        public CourseLazyLoadEvent(CourseLazyRelativeLayout observer) {
            super(observer);
        }

        // 302: event that triggers the lazy initialization
        @Override
        public void bindingObserver(Context context) {
            bindingEvent(CourseMessageCommonEvent.COURSE_SESSION_LOADING_SUCCESS);
        }

        @Override
        public void handleMessage(int what, CourseLazyRelativeLayout courseLazyRelativeLayout, Object data, MessageData<Integer> payload) {
            // lazyInitialed keeps a repeated message from running initialization again before the
            // unbinding takes effect.
            if (what == CourseMessageCommonEvent.COURSE_SESSION_LOADING_SUCCESS && !lazyInitialed) {
                lazyInitialed = true;
                courseLazyRelativeLayout.lazyInit();
                // Unbinds through the enclosing layout, so later session-loaded messages no longer
                // reach this event.
                CourseLazyRelativeLayout.this.unbindingEvent(CourseMessageCommonEvent.COURSE_SESSION_LOADING_SUCCESS);
            }
        }
    }

}
