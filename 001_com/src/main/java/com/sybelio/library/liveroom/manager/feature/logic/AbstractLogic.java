/*
 * Base for board logic. It holds a feature and that feature's activity context, and forwards add
 * and remove view calls to the feature while it is set. It keeps the observers bound through
 * bingingObserverHandler. onDestroy unsubscribes from the dispatcher, unbinds and drops every
 * observer, and clears feature and context, so later view calls do nothing.
 */
package com.sybelio.library.liveroom.manager.feature.logic;

import android.content.Context;
import android.view.ViewGroup;

import com.sybelio.library.liveroom.kvo.message.MessageObserver;
import com.sybelio.library.liveroom.kvo.observer.AbstractCourseObserver;
import com.sybelio.library.liveroom.manager.feature.base.AbstractFeature;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class AbstractLogic<T extends AbstractFeature> implements ILogic, MessageObserver {
    @Nullable
    protected T feature;
    @Nullable
    protected Context context;
    @Nullable
    protected List<AbstractCourseObserver> courseViewObserverMessages = null;


    /**
     * The feature must not be null; it is dereferenced here to obtain the context.
     */
    public AbstractLogic(T feature) {
        this.feature = feature;
        context = feature.getActivity();
    }

    public void addView(ViewGroup view) {
        if (feature != null) {
            feature.addView(view);
        }
    }

    public final void removeView(ViewGroup view) {
        if (feature != null) {
            feature.removeView(view);
        }
    }

    public final void removeView(ViewGroup view, boolean animation) {
        if (feature != null) {
            feature.removeView(view, animation);
        }
    }

    public void addView(ViewGroup view, int index) {
        if (feature != null) {
            feature.addView(view, index);
        }
    }

    /**
     * Passes the arguments in reversed order, view first and from second.
     */
    public void addView(ViewGroup from, ViewGroup view) {
        if (feature != null) {
            feature.addView(view, from);
        }
    }

    public void addView(ViewGroup from, ViewGroup view, int index) {
        if (feature != null) {
            feature.addView(view, from, index);
        }
    }

    /**
     * 绑定观察者
     */
    //CHECKSTYLE:OFF
    public final void bingingObserverHandler(AbstractCourseObserver observer) {
        // Null observers are ignored and the list is created on first use. Duplicates are not
        // checked, so adding one observer twice binds it and later unbinds it twice.
        if (observer != null) {
            if (courseViewObserverMessages == null) {
                courseViewObserverMessages = new ArrayList<AbstractCourseObserver>();
            }
            observer.binding(this);
            courseViewObserverMessages.add(observer);
        }
    }
    //CHECKSTYLE:ON

    public void onDestroy() {
        //清除布局事件监听
        CourseMessageDispatch.withIfNull().unsubscribe(this);
        //回收观察者资源
        if (courseViewObserverMessages != null) {
            // Each observer is unbound before the list is cleared and released.
            for (AbstractCourseObserver observer : courseViewObserverMessages) {
                observer.unbinding();
            }
            courseViewObserverMessages.clear();
            courseViewObserverMessages = null;
        }
        // After this, the add and remove methods skip their work on the null check. A new
        // bingingObserverHandler call would start a fresh list.
        feature = null;
        context = null;
    }

}
