/*
 * UI manager that picks RootView and FrameView as its concrete views. After the base frame is
 * built, it lays a full-size FloatingView over the frame.
 */
package com.galvevio.base.controler;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.galvevio.base.ui.FloatingView;
import com.galvevio.base.ui.FrameView;
import com.galvevio.base.ui.RootView;

public abstract class UiManager extends BaseUiManager<Controller, RootView, FrameView> {
    protected FloatingView floatingView;

    public UiManager(Activity activity, Controller controller) {
        super(activity, controller);
    }

    @Override
    public void initUiFrame() {
        super.initUiFrame();
        // This must come after super.initUiFrame so that rootView already exists. A ViewGroup
        // draws later children on top, so the floating view covers earlier children, and
        // MATCH_PARENT makes it fill the root.
        floatingView = new FloatingView(activity, this);
        floatingView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.addView(floatingView);
    }


    @Override
    @NonNull
    protected FrameView createFrameView() {
        // The frame view gets this UI manager as its observer.
        return new FrameView(activity, this);
    }


    @Override
    @NonNull
    protected RootView createRootView() {
        return new RootView(activity, controller);
    }
}
