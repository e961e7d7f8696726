/*
 * Relative-layout base that holds a logic object of type T and can run its init step once more
 * after the course session finishes loading. Both constructors store the logic before calling the
 * inherited init, so init already sees it. The nested observer waits for the
 * session-loading-success event, calls lazyInit on its first arrival and then unbinds that event.
 * onDestroy drops the logic reference after the parent's teardown.
 */
package com.sybelio.library.liveroom.support.widget;

import android.content.Context;

import com.sybelio.library.liveroom.kvo.message.MessageData;
import com.sybelio.library.liveroom.kvo.observer.AbstractCourseObserverEvent;
import com.sybelio.library.liveroom.manager.feature.logic.AbstractLogic;
import com.sybelio.library.liveroom.manager.message.CourseMessageCommonEvent;

import org.jetbrains.annotations.NotNull;

public class LogicLazyRelativeLayout<T extends AbstractLogic> extends CourseBaseRelativeLayout{

    @NotNull
    protected T logic = null;
    // 是否执行过 lazyInit 方法了
    private boolean initial = false;


    public LogicLazyRelativeLayout(Context context, @NotNull T logic) {
        super(context);
        // Assigned before init so that init and anything it calls can read logic.
        this.logic = logic;
        init(context);
    }


    public LogicLazyRelativeLayout(Context context, MessageData data, @NotNull T logic) {
        super(context, data);
        this.logic = logic;
        init(context);
    }

    /**
     * 展示界面数据
     */
    public void reloadData() {
    }

    /**
     * 绑定懒加载
     */
    private void bindingLazyLoad() {
        bingingObserverHandler(new LogicLazyRelativeLayout.CourseLazyLoadEvent(this));
    }

    /**
     * 调用这个方法懒加载由子类决定
     */
    public void lazyInit() {
        // The flag makes lazyInit run init at most once per instance, however many times it is
        // called.
        if (initial) {
            return;
        }
        initial = true;
        init(getContext());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Subclasses must not use logic after onDestroy, because it is null from here on.
        this.logic = null;
    }

    class CourseLazyLoadEvent extends AbstractCourseObserverEvent<LogicLazyRelativeLayout> {
        private boolean lazyInitialed = false;

        public CourseLazyLoadEvent(LogicLazyRelativeLayout logicLinearLayout) {
            super(logicLinearLayout);
        }

        @Override
        public void bindingObserver(Context context) {
            // 处理懒加载
            bindingEvent(CourseMessageCommonEvent.COURSE_SESSION_LOADING_SUCCESS);
        }

        @Override
        public void handleMessage(int event, LogicLazyRelativeLayout object, Object target, MessageData<Integer> messageData) {
            // The local flag together with the unbind makes sure a repeated success event never
            // triggers lazyInit twice.
            if (event == CourseMessageCommonEvent.COURSE_SESSION_LOADING_SUCCESS && !lazyInitialed) {
                lazyInitialed = true;
                object.lazyInit();
                LogicLazyRelativeLayout.this.unbindingEvent(CourseMessageCommonEvent.COURSE_SESSION_LOADING_SUCCESS);
            }
        }
    }
}
