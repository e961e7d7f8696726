/*
 * Lays out the first board view in landscape, and init, refresh and fullscreen all apply the same
 * rule through observerRefreshLayout. The view always fills its parent's height. In three-screen
 * mode it spans the full width with no margins. Otherwise it takes the first-board width and keeps
 * a right margin equal to the second-board width.
 */
package com.sybelio.library.liveroom.glx.manager.feature.layout;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sybelio.library.liveroom.entity.CourseActivityLayoutData;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.manager.feature.base.AbstractFeature;
import com.sybelio.library.liveroom.manager.feature.layout.FeatureMainLayoutObserver;

public class FirstBoardFeatureLayout extends FeatureMainLayoutObserver {

    public FirstBoardFeatureLayout(AbstractFeature feature) {
        super(feature);
    }

    @Override
    public void observerInit(ViewGroup supportView, CourseActivityLayoutData courseActivityLayoutData) {
        observerRefreshLayout(supportView, courseActivityLayoutData);
    }

    @Override
    public void observerRefreshLayout(ViewGroup supportView, CourseActivityLayoutData courseActivityLayoutData) {
        // The cast needs the view to sit in a RelativeLayout, and setLayoutParams at the end
        // applies the changed values.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) supportView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        if (LiveCourseGlxConfig.isThreeScreen()) {
            layoutParams.setMargins(0, 0, 0, 0);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            // Example: a first width of 1200 and a second width of 600 give a view 1200 wide with
            // 600 kept free on its right.
            layoutParams.setMargins(0, 0, courseActivityLayoutData.getLandscapeSecondWidth(), 0);
            layoutParams.width = courseActivityLayoutData.getLandscapeFirstWidth();
        }
        supportView.setLayoutParams(layoutParams);
    }

    @Override
    public void observerFullscreen(ViewGroup supportView, CourseActivityLayoutData courseActivityLayoutData) {
        observerRefreshLayout(supportView, courseActivityLayoutData);
    }
}
