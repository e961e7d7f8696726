/*
 * An observer tied to an AbstractFeature that adapts its boards to screen changes. It subscribes
 * to the message dispatcher for two events: fullscreen switch and layout refresh. On each message
 * it reads the current course layout data from the session config. It passes that data, together
 * with the feature's current views list, to one of two abstract hooks. currentContext takes the
 * feature parent's context, or falls back to the library's activity.
 */
package com.sybelio.library.liveroom.manager.feature.base;

import android.content.Context;
import android.view.ViewGroup;

import com.sybelio.library.liveroom.config.LiveRoomLibraryConfig;
import com.sybelio.library.liveroom.entity.CourseActivityLayoutData;
import com.sybelio.library.liveroom.kvo.message.MessageData;
import com.sybelio.library.liveroom.kvo.observer.AbstractCourseObserverEvent;
import com.sybelio.library.liveroom.manager.message.CourseMessageCommonEvent;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;

import java.util.List;

/**
 * 面板模块用来直接对面板的进行统一适配，如横竖屏切换等
 * 这样面板只会对自己的面板进行专注
 */
public abstract class FeatureLayoutObserver extends AbstractCourseObserverEvent<AbstractFeature> {

    public FeatureLayoutObserver(AbstractFeature iSubject) {
        super(iSubject);
    }


    /**
     * Only the codes listed here reach handleMessage. A new case added there also has to be
     * subscribed here.
     */
    @Override
    public void bindingObserver(Context context) {
        //Context 暂无用处；204 横竖屏切换，201 刷新面板布局
        CourseMessageDispatch.withEvent().subscribe(this, CourseMessageCommonEvent.STATE_SWITCH_FULLSCREEN, CourseMessageCommonEvent.STATE_REFRESH_LAYOUT);
    }

    /**
     * 横竖屏切换
     *
     * @param views
     * @param layoutData
     */
    public abstract void observerFullscreen(List<ViewGroup> views, CourseActivityLayoutData layoutData);

    /**
     * 刷新面板布局
     */
    public abstract void observerRefreshLayout(List<ViewGroup> views, CourseActivityLayoutData layoutData);

    @Override
    protected Context currentContext() {
        Context context = null;
        // Falls back to the config activity when either the subject or its parent is missing.
        if (iSubject != null && iSubject.parent != null) {
            context = iSubject.parent.getContext();
        } else {
            context = LiveRoomLibraryConfig.getActivity();
        }
        return context;
    }

    @Override
    public void handleMessage(int what, AbstractFeature feature, Object object, MessageData<Integer> data) {
        //获取界面统一数据
        CourseActivityLayoutData layoutData = LiveRoomLibraryConfig.SESSION_CONFIG.COURSE_LAYOUT_DATA;
        // Any other message code is ignored without action.
        switch (what) {
            case CourseMessageCommonEvent.STATE_REFRESH_LAYOUT:
                observerRefreshLayout(feature.currents, layoutData);
                break;
            case CourseMessageCommonEvent.STATE_SWITCH_FULLSCREEN:
                observerFullscreen(feature.currents, layoutData);
                break;
        }
    }
}
