/*
 * Swipe-back screen base holding an observer, an action bar and a bottom bar, plus the host
 * Activity when the context is one. Subclasses implement the lifecycle hooks, which BaseFrameView
 * calls as it pushes and pops screens. Messages are forwarded to the observer.
 */
package com.galvevio.base.ui;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.galvevio.base.component.BaseBottomBar;
import com.galvevio.base.component.actionbar.BaseMainActionBar;
import com.galvevio.base.component.swipeback.BaseSwipeBackLayout;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.listener.BottomBarListener;
import com.galvevio.base.ui.listener.MainActionBarListener;

public abstract class BaseScreen<N extends BaseBottomBar, M extends BaseMainActionBar> extends BaseSwipeBackLayout implements MainActionBarListener, BottomBarListener, IObserver, ICommandReceiver, BaseSwipeBackLayout.OnSwipeBackListener {
    protected IObserver observer;
    protected M mainActionBar;
    protected N bottomBar;
    protected Activity activity;

    public BaseScreen(@NonNull Context context, @NonNull IObserver observer) {
        super(context);
        // activity stays null when the context is not an Activity.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        this.observer = observer;
    }

    abstract protected void onPrepare();

    abstract protected void onEnter();

    abstract protected void onExit();

    abstract protected void onResume2();

    abstract protected void onPause2();

    abstract protected void onDestroy2();

    /**
     * A subclass that overrides this must call super so messages still reach the observer; the
     * observer's result is what gets returned.
     */
    @CallSuper
    @Override
    public boolean handleMessage(int controllerCommand, IContainer params, IContainer result) {
        return observer.handleMessage(controllerCommand, params, result);
    }

}
