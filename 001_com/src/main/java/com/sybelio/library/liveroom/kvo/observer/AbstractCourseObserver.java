package com.sybelio.library.liveroom.kvo.observer;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.sybelio.library.liveroom.config.LiveRoomLibraryConfig;
import com.sybelio.library.liveroom.kvo.message.MessageObserver;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;

/**
 * 观察者模式 抽象类
 * The subject (iSubject) is what the messages act on. binding is called by the owner (activity,
 * feature, logic or view) and subscribes the observer through bindingObserver; unbinding removes
 * every subscription of this observer and drops the subject.
 */
public abstract class AbstractCourseObserver<T> implements MessageObserver {

    protected T iSubject;

    /**
     * The owner that bound this observer; kept only to find a Context.
     */
    protected Object bindingObject;

    public AbstractCourseObserver(T iSubject) {
        this.iSubject = iSubject;
    }

    /**
     * 绑定观察者
     */
    @SuppressWarnings("unchecked")
    public void binding(Object bindingObject) {
        this.bindingObject = bindingObject;
        // An observer made without a subject takes its owner as the subject.
        if (iSubject == null && bindingObject != null) {
            try {
                iSubject = (T) bindingObject;
            } catch (ClassCastException e) {
                iSubject = null;
            }
        }
        bindingObserver(currentContext());
    }

    /**
     * 订阅事件
     */
    public abstract void bindingObserver(Context context);

    /**
     * 解除绑定
     */
    public void unbinding() {
        CourseMessageDispatch.withIfNull().unsubscribe(this);
        iSubject = null;
        bindingObject = null;
    }

    /**
     * The Context of the subject or of the owner; falls back to the library activity.
     */
    protected Context currentContext() {
        Context context = contextOf(iSubject);
        if (context == null) {
            context = contextOf(bindingObject);
        }
        if (context == null) {
            context = LiveRoomLibraryConfig.getActivity();
        }
        return context;
    }

    private static Context contextOf(Object object) {
        if (object instanceof Context) {
            return (Context) object;
        }
        if (object instanceof View) {
            return ((View) object).getContext();
        }
        return null;
    }
}
