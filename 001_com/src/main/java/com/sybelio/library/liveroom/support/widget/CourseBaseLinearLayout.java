/*
 * A LinearLayout for course-room views that links the view to course message dispatch, observer
 * binding, and the keyboard and touch-mode helpers. Observers added through bingingObserverHandler
 * are bound and collected. onDestroy removes the keyboard, finishes the MessageData passed at
 * construction, and unbinds every collected observer.
 */
package com.sybelio.library.liveroom.support.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.sybelio.library.liveroom.kvo.message.MessageData;
import com.sybelio.library.liveroom.kvo.message.MessageObserver;
import com.sybelio.library.liveroom.kvo.observer.AbstractCourseObserver;
import com.sybelio.library.liveroom.kvo.session.CourseViewSession;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;
import com.sybelio.library.liveroom.support.keyboard.CourseKeyBoard;
import com.sybelio.library.liveroom.support.keyboard.CourseKeyBoardSupport;
import com.sybelio.library.liveroom.support.touch.CourseModelTouch;
import com.sybelio.library.liveroom.support.touch.CourseTouchSupport;

import java.util.ArrayList;
import java.util.List;

public class CourseBaseLinearLayout extends LinearLayout implements CourseViewSession, CourseModelTouch,
        MessageObserver, CourseKeyBoard {
    /**
     * 绑定观察者
     */
    protected final List<AbstractCourseObserver> courseViewObserverMessages = new ArrayList<>();

    /**
     * 本地消息数据
     */
    private MessageData initialMessageData = null;

    /**
     * Only this constructor sets the MessageData that onDestroy finishes. With the other
     * constructors, that step is skipped.
     */
    public CourseBaseLinearLayout(Context context, MessageData messageData) {
        super(context);
        this.initialMessageData = messageData;
    }

    public CourseBaseLinearLayout(Context context) {
        super(context);
    }

    public CourseBaseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CourseBaseLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public CourseBaseLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void init(Context context) {

    }

    /**
     * 绑定事件
     */
    public final void bindingEvent(int... msgIds) {
        // Subscribes this view to each given id. onDestroy leaves these subscriptions in place,
        // and they end only through unbindingEvent.
        CourseMessageDispatch.withEvent().subscribe(this, msgIds);
    }

    /**
     * 解除绑定事件
     */
    public final void unbindingEvent(int... msgIds) {
        CourseMessageDispatch.withEvent().unsubscribe(this, msgIds);
    }

    /**
     * Every non-null observer is bound and stored, with no duplicate check. Passing the same
     * observer twice binds it twice and stores it twice. A null observer is ignored.
     */
    public final void bingingObserverHandler(AbstractCourseObserver observer) {
        if (observer == null) {
            return;
        }
        observer.binding(this);

        this.courseViewObserverMessages.add(observer);
    }

    @Override
    public boolean isShowInModel() {
        return false;
    }

    @Override
    public void onDestroy() {
        // Keyboard cleanup comes first. Then the MessageData is finished and set to null, so a
        // repeated onDestroy skips it.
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
            // Each stored observer is unbound once per time it was added, and then the list is
            // emptied for any later bindings.
            this.courseViewObserverMessages.clear();
        }
    }

    @Override
    public void switchKeyBoardConfig() {
        // Both switches hand this view to static support helpers, which act on it as a
        // CourseKeyBoard or a CourseModelTouch.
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
