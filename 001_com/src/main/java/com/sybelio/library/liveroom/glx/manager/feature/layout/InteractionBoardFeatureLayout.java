/*
 * Sizes the interaction board to the landscape screen width and height from the layout data and
 * centres it in its RelativeLayout parent. Init, refresh and fullscreen all go through the same
 * method.
 */
package com.sybelio.library.liveroom.glx.manager.feature.layout;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sybelio.library.liveroom.entity.CourseActivityLayoutData;
import com.sybelio.library.liveroom.manager.feature.base.AbstractFeature;
import com.sybelio.library.liveroom.manager.feature.layout.FeatureMainLayoutObserver;

public class InteractionBoardFeatureLayout extends FeatureMainLayoutObserver {

    public InteractionBoardFeatureLayout(AbstractFeature feature) {
        super(feature);
    }

    @Override
    public void observerInit(ViewGroup supportView, CourseActivityLayoutData courseActivityLayoutData) {
        observerRefreshLayout(supportView, courseActivityLayoutData);
    }

    @Override
    public void observerRefreshLayout(ViewGroup supportView, CourseActivityLayoutData courseActivityLayoutData) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) supportView.getLayoutParams();
        layoutParams.width = courseActivityLayoutData.getLandscapeScreenWidth();
        layoutParams.height = courseActivityLayoutData.getLandscapeScreenHeight();
        // Keeps the board in the middle when the parent is larger than the given screen size; each
        // call adds the same rule again.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        supportView.setLayoutParams(layoutParams);
    }

    @Override
    public void observerFullscreen(ViewGroup supportView, CourseActivityLayoutData courseActivityLayoutData) {
        observerRefreshLayout(supportView, courseActivityLayoutData);
    }
}
