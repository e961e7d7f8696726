/*
 * Places the second board in the bottom-right corner of its RelativeLayout parent, using the
 * second-board width from the layout data. Its height is the full landscape screen height, or, in
 * three-screen mode, that height minus the teacher height. Init, refresh and fullscreen all apply
 * this rule through observerRefreshLayout.
 */
package com.sybelio.library.liveroom.glx.manager.feature.layout;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sybelio.library.liveroom.entity.CourseActivityLayoutData;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.manager.feature.base.AbstractFeature;
import com.sybelio.library.liveroom.manager.feature.layout.FeatureMainLayoutObserver;

public class SecondBoardFeatureLayout extends FeatureMainLayoutObserver {

    public SecondBoardFeatureLayout(AbstractFeature feature) {
        super(feature);
    }

    @Override
    public void observerInit(ViewGroup supportView, CourseActivityLayoutData courseActivityLayoutData) {
        observerRefreshLayout(supportView, courseActivityLayoutData);
    }

    @Override
    public void observerRefreshLayout(ViewGroup supportView, CourseActivityLayoutData courseActivityLayoutData) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) supportView.getLayoutParams();
        layoutParams.width = courseActivityLayoutData.getLandscapeSecondWidth();
        if (!LiveCourseGlxConfig.isThreeScreen()) {
            layoutParams.height = courseActivityLayoutData.getLandscapeScreenHeight();
        } else {
            // Example: a screen height of 1080 and a teacher height of 300 give 780, and with
            // bottom alignment the top 300 of that column stays uncovered.
            layoutParams.height = courseActivityLayoutData.getLandscapeScreenHeight() - courseActivityLayoutData.getLandscapeTeacherHeight();
        }

        // Right and bottom alignment anchor the view to the corner, so a reduced height shrinks it
        // from the top.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        supportView.setLayoutParams(layoutParams);
    }

    @Override
    public void observerFullscreen(ViewGroup supportView, CourseActivityLayoutData courseActivityLayoutData) {
        observerRefreshLayout(supportView, courseActivityLayoutData);
    }
}
