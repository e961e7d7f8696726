/*
 * Sizes the feature's first board view to the landscape screen width and height and centers it in
 * its parent. Init, fullscreen switch and refresh all run this same sizing step.
 */
package com.sybelio.library.liveroom.manager.feature.layout;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sybelio.library.liveroom.entity.CourseActivityLayoutData;
import com.sybelio.library.liveroom.manager.feature.base.AbstractFeature;

/**
 * 更关心视频的高宽，不会去关心子类如何排列
 */

public class MainBoardFeatureLayout extends FeatureMainLayoutObserver {

    public MainBoardFeatureLayout(AbstractFeature abstractFeature) {
        super(abstractFeature);
    }

    @Override
    public void observerInit(ViewGroup view, CourseActivityLayoutData layoutData) {
        observerRefreshLayout(view, layoutData);
    }

    @Override
    public void observerFullscreen(ViewGroup view, CourseActivityLayoutData layoutData) {
        observerRefreshLayout(view, layoutData);
    }

    @Override
    public void observerRefreshLayout(ViewGroup view, CourseActivityLayoutData layoutData) {
        if (view != null) {
            // Requires the view to carry RelativeLayout.LayoutParams; any other params type fails
            // the cast. A null view is skipped.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            // Landscape dimensions are applied whatever the current orientation.
            params.width = layoutData.getLandscapeScreenWidth();
            params.height = layoutData.getLandscapeScreenHeight();
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            // Setting the params back is what asks the view to lay itself out again with the new
            // size and rule.
            view.setLayoutParams(params);
        }
    }
}
