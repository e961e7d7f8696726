/*
 * Linear layout that defers init(context) until the course session has loaded. Every constructor
 * registers a CourseLazyLoadEvent, which binds COURSE_SESSION_LOADING_SUCCESS. On the first such
 * message the event calls lazyInit() and unbinds itself, so initialization happens once, driven
 * only by that event.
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

public class CourseLazyLinearLayout extends CourseBaseLinearLayout {

    public CourseLazyLinearLayout(Context context, @Nullable MessageData messageData) {
        super(context, messageData);
        bindingLazyLoad();
    }

    private void bindingLazyLoad() {
        // Runs after the super constructor in each constructor, giving every instance its own
        // event object.
        bingingObserverHandler(new CourseLazyLoadEvent(this));
    }

    /**
     * Has no guard of its own, so running init once rests on the event's lazyInitialed flag. Being
     * private, it is reachable only from this class and its inner event.
     */
    private void lazyInit(){
        init(getContext());
    }

    public CourseLazyLinearLayout(@NonNull Context context) {
        super(context);
        bindingLazyLoad();
    }

    public CourseLazyLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        bindingLazyLoad();
    }

    public CourseLazyLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindingLazyLoad();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CourseLazyLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        bindingLazyLoad();
    }

    class CourseLazyLoadEvent extends AbstractCourseObserverEvent<CourseLazyLinearLayout>{

        private boolean lazyInitialed = false;

        public CourseLazyLoadEvent(CourseLazyLinearLayout observer) {
            super(observer);
        }

        // 302: event that triggers the lazy initialization
        @Override
        public void bindingObserver(Context context) {
            bindingEvent(CourseMessageCommonEvent.COURSE_SESSION_LOADING_SUCCESS);
        }

        @Override
        public void handleMessage(int what, CourseLazyLinearLayout courseLazyLinearLayout, Object data, MessageData<Integer> payload) {
            // The flag stops a repeated message from calling lazyInit() again before the unbinding
            // takes effect.
            if(what == CourseMessageCommonEvent.COURSE_SESSION_LOADING_SUCCESS && !lazyInitialed){
                lazyInitialed = true;
                courseLazyLinearLayout.lazyInit();
                // Unbinds through the enclosing layout, so later session-loaded messages no longer
                // reach this event.
                CourseLazyLinearLayout.this.unbindingEvent(CourseMessageCommonEvent.COURSE_SESSION_LOADING_SUCCESS);
            }
        }
    }

}
