/*
 * A RelativeLayout for course-room views that links the view to course message dispatch, observer
 * binding, and the keyboard and touch-mode helpers. bindingEvent and unbindingEvent manage message
 * subscriptions, and bingingObserverHandler binds observers into a list. onDestroy removes the
 * keyboard, finishes the MessageData passed at construction, then unbinds and drops all observers.
 */
package com.sybelio.library.liveroom.support.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.sybelio.library.liveroom.kvo.message.MessageData;
import com.sybelio.library.liveroom.kvo.message.MessageObserver;
import com.sybelio.library.liveroom.kvo.observer.AbstractCourseObserver;
import com.sybelio.library.liveroom.kvo.session.CourseCommonSessionObserver;
import com.sybelio.library.liveroom.kvo.session.CourseViewSession;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;
import com.sybelio.library.liveroom.support.keyboard.CourseKeyBoard;
import com.sybelio.library.liveroom.support.keyboard.CourseKeyBoardSupport;
import com.sybelio.library.liveroom.support.touch.CourseModelTouch;
import com.sybelio.library.liveroom.support.touch.CourseTouchSupport;

import java.util.ArrayList;
import java.util.List;

public class CourseBaseRelativeLayout extends RelativeLayout implements CourseViewSession, CourseModelTouch, MessageObserver, CourseKeyBoard {

    /**
     * 绑定观察者
     */
    protected final List<AbstractCourseObserver> courseViewObserverMessages = new ArrayList<>();

    /**
     * 本地消息数据
     */
    private MessageData initialMessageData = null;

    /**
     * The MessageData set here is finished in onDestroy. The other constructors leave it null.
     */
    public CourseBaseRelativeLayout(Context context, MessageData messageData) {
        super(context);
        this.initialMessageData = messageData;
    }


    public CourseBaseRelativeLayout(Context context) {
        super(context);
    }

    public CourseBaseRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CourseBaseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public CourseBaseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * 初始化
     */
    @Override
    public void init(Context context) {
    }


    /**
     * 绑定事件
     */
    public final void bindingEvent(int... msgIds) {
        // Registers this view as the receiver for each id. Nothing in onDestroy removes it, so
        // pair this call with unbindingEvent.
        CourseMessageDispatch.withEvent().subscribe(this, msgIds);
    }

    /**
     * 解除绑定事件
     */

    public final void unbindingEvent(int... msgIds) {
        CourseMessageDispatch.withEvent().unsubscribe(this, msgIds);
    }

    public final void bingingObserverHandler(AbstractCourseObserver observer) {
        if (observer == null) {
            return;
        }

        // Only one CourseCommonSessionObserver may be held. If the list already contains one, a
        // newly passed one returns here without being bound or stored. Any other observer type is
        // always bound and added.
        for (AbstractCourseObserver abstractObserverHandler : this.courseViewObserverMessages) {
            if (abstractObserverHandler instanceof CourseCommonSessionObserver && observer instanceof CourseCommonSessionObserver) {
                return;
            }
        }

        // Binding happens before storing, so every listed observer is one that onDestroy has to
        // unbind.
        observer.binding(this);

        this.courseViewObserverMessages.add(observer);
    }

    @Override
    public boolean isShowInModel() {
        return false;
    }

    /**
     * Follows getBaseContext through the ContextWrapper chain and returns the first Activity
     * found. If a context that is not a ContextWrapper is reached first, it returns null.
     */
    public Activity getActivity() {
        Context context = getContext();

        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public void onDestroy() {
        // The keyboard is released first. The MessageData is then finished and nulled, so it is
        // finished only once.
        CourseKeyBoardSupport.removeKeyBoard(this);

        // 移除当前view所绑定的回掉
        if (this.initialMessageData != null) {
            this.initialMessageData.finished();
            this.initialMessageData = null;
        }
        if (this.courseViewObserverMessages != null) {
            for (AbstractCourseObserver messageObserver : this.courseViewObserverMessages) {
                messageObserver.unbinding();
            }
            // After each observer is unbound, the list is emptied, which lets a new common-session
            // observer be accepted later.
            this.courseViewObserverMessages.clear();
        }
    }

    @Override
    public void switchKeyBoardConfig() {
        // Keyboard and touch-mode switches pass this view to static helpers, as a CourseKeyBoard
        // and a CourseModelTouch.
        CourseKeyBoardSupport.switchKeyBoard(this);
    }

    @Override
    public boolean isEnableKeyBoard() {
        return true;
    }

    @Override
    public void switchSubviewsModel() {
        CourseTouchSupport.switchModel(this);
    }

}
