/*
 * Builds the activity's view frame and relays messages to the controller. initUiFrame creates the
 * root view, makes it the activity's content view, and then adds a full-size frame view as its
 * only child. handleMessage passes every message straight to the controller.
 */
package com.galvevio.base.controler;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BaseFrameView;
import com.galvevio.base.ui.BaseRootView;

public abstract class BaseUiManager<C extends BaseController, R extends BaseRootView, F extends BaseFrameView>
        implements ICommandReceiver, IObserver {
    protected Activity activity;
    protected C controller;

    protected R rootView;
    protected F frameView;

    public BaseUiManager(Activity activity, C controller){
        this.activity = activity;
        this.controller = controller;
    }

    @Override
    public boolean handleMessage(int id, IContainer params, IContainer result) {
        // The return value comes from the controller, so the UI manager itself handles nothing.
        return controller.handleMessage(id, params, result);
    }

    public void initUiFrame(){
        rootView = createRootView();
        rootView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.setFitsSystemWindows(false);
        activity.setContentView(rootView);
        // The root view is created before the frame view, and createFrameView runs only after the
        // root is already attached to the activity.
        rootView.removeAllViews();
        rootView.setFocusableInTouchMode(true);

        frameView = createFrameView();
        frameView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.addView(frameView);
    }

    @NonNull
    protected abstract R createRootView();
    @NonNull
    protected abstract F createFrameView();
}
