/*
 * Narrows the list-based layout hooks to a single board view: the first non-null entry of the
 * views list. The constructor applies the starting layout right away by calling observerInit on
 * the feature's first view. It passes the layout data current at construction time. Later
 * fullscreen and refresh messages reach the two single-view hooks through getFirstView.
 */
package com.sybelio.library.liveroom.manager.feature.layout;

import android.view.ViewGroup;

import com.sybelio.library.liveroom.config.LiveRoomLibraryConfig;
import com.sybelio.library.liveroom.entity.CourseActivityLayoutData;
import com.sybelio.library.liveroom.manager.feature.base.AbstractFeature;
import com.sybelio.library.liveroom.manager.feature.base.FeatureLayoutObserver;

import java.util.Collections;
import java.util.List;

/**
 * 主界面元素不进行统一横竖屏切换处理，使用个布局切换
 */
public abstract class FeatureMainLayoutObserver extends FeatureLayoutObserver {

    public FeatureMainLayoutObserver(AbstractFeature abstractFeature) {
        super(abstractFeature);
        // observerInit runs inside this constructor, before any subclass constructor body.
        // Subclass fields are therefore not yet initialized when it is called.
        CourseActivityLayoutData layoutData = LiveRoomLibraryConfig.SESSION_CONFIG.COURSE_LAYOUT_DATA;
        observerInit(abstractFeature.findFirstView(), layoutData);
    }

    /**
     * 原始状态处理
     */
    public abstract void observerInit(ViewGroup view, CourseActivityLayoutData layoutData);


    /**
     * Returns null for a null or empty list. Example: [null, A, B] becomes [A, B] and returns A.
     * [null] becomes empty and returns null.
     */
    private ViewGroup getFirstView(List<ViewGroup> views) {
        ViewGroup firstView = null;
        if (views != null && views.size() > 0) {
            // Removes every null from the caller's list itself. When it is called from
            // handleMessage, that list is the feature's own currents list.
            views.removeAll(Collections.singleton(null));
            if (views.size() > 0) {
                firstView = views.get(0);
            }
        }
        return firstView;
    }

    @Override
    public void observerFullscreen(List<ViewGroup> views, CourseActivityLayoutData layoutData) {
        observerFullscreen(getFirstView(views), layoutData);
    }

    @Override
    public void observerRefreshLayout(List<ViewGroup> views, CourseActivityLayoutData layoutData) {
        observerRefreshLayout(getFirstView(views), layoutData);
    }

    /**
     * 横竖屏切换
     */
    public abstract void observerFullscreen(ViewGroup view, CourseActivityLayoutData layoutData);

    /**
     * 刷新面板布局
     */
    public abstract void observerRefreshLayout(ViewGroup view, CourseActivityLayoutData layoutData);
}
