/*
 * A relative-layout base for board views that reacts to fullscreen and immersive switches. In init
 * it adds a listener that keeps isDetached in step with window attachment. It also reads the
 * session's course layout data once and registers a CourseCommonSessionObserver with this view as
 * its target. Both switch callbacks ignore their argument and route into updateViewLayout.
 * Subclasses supply updateViewLayout and releaseView.
 */
package com.sybelio.library.liveroom.manager.feature.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sybelio.library.liveroom.config.LiveRoomLibraryConfig;
import com.sybelio.library.liveroom.entity.CourseActivityLayoutData;
import com.sybelio.library.liveroom.kvo.message.MessageData;
import com.sybelio.library.liveroom.kvo.session.CourseCommonSessionObserver;
import com.sybelio.library.liveroom.kvo.session.CourseFullscreenObserver;
import com.sybelio.library.liveroom.kvo.session.CourseImmersiveObserver;
import com.sybelio.library.liveroom.support.widget.CourseRelativeLayout;

/**
 * 支持多框色面板是否显示的变化如网络面板,公告信息面板
 */
public abstract class BaseObserverView extends CourseRelativeLayout implements CourseFullscreenObserver, CourseImmersiveObserver {
    /**
     * Starts false, so a view that was never attached reads as not detached. Subclasses can check
     * it before touching a view that has left its window.
     */
    protected boolean isDetached = false;//是否已经不在界面上
    /**
     * Taken once in init from the global session config. If that static field is later reassigned,
     * this field still holds the object that was current at init time.
     */
    protected CourseActivityLayoutData openClassLayoutData;

    /**
     * 初始化
     * @param context
     * @param observerData
     */
    public BaseObserverView(Context context, MessageData observerData) {
        super(context, observerData);
    }

    public BaseObserverView(Context context, IFeature feature, MessageData observerData) {
        super(context, feature, observerData);
    }

    public BaseObserverView(Context context) {
        super(context);
    }

    public BaseObserverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseObserverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public BaseObserverView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void init(Context context) {
        // The parent's init runs before the listener and observer are set up here.
        super.init(context);
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View view) {
                isDetached = false;
            }

            public void onViewDetachedFromWindow(View view) {
                isDetached = true;
            }
        });
        // Must be set before the observer is bound, so callbacks that arrive through it already
        // find the layout data.
        openClassLayoutData = LiveRoomLibraryConfig.SESSION_CONFIG.COURSE_LAYOUT_DATA;
        //绑定全屏及沉浸模式的会话观察者
        bingingObserverHandler(new CourseCommonSessionObserver(this));
    }

    /**
     * 页面基础方法，产生变更监听，必须个界面一样是个进行state判空
     */

//CHECKSTYLE:OFF
    public void onSwitchFullScreen(CourseActivityLayoutData layoutData) {
        // The passed layout data is dropped. Subclasses read layout values themselves, for example
        // from openClassLayoutData.
        updateViewLayout();
    }

    public void onSwitchImmersive(CourseActivityLayoutData layoutData) {
        updateViewLayout();
    }
//CHECKSTYLE:ON

    /**
     * 更新界面布局及宽高等，父界面只做调用，具体实现由各子界面去完成
     */
    public abstract void updateViewLayout();

    /**
     * 释放view
     */
    public abstract void releaseView();
}
