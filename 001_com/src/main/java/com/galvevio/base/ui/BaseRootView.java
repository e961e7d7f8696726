/*
 * Root frame layout that offers key, pre-IME key and touch events to the event manager first. An
 * event goes to the normal view dispatch only when the manager returns false.
 */
package com.galvevio.base.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.galvevio.base.controler.IUserEventManager;

public abstract class BaseRootView extends FrameLayout {
    protected IUserEventManager eventManager;

    public BaseRootView(@NonNull Context context, IUserEventManager eventManager) {
        super(context);
        this.eventManager = eventManager;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A true result from the manager consumes the event, so child views never receive it.
        boolean ret = eventManager.dispatchKeyEvent(event);
        if (!ret) {
            ret = super.dispatchKeyEvent(event);
        }
        return ret;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        boolean ret = eventManager.dispatchKeyEventPreIme(event);
        if (!ret) {
            ret = super.dispatchKeyEventPreIme(event);
        }
        return ret;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = eventManager.dispatchTouchEvent(ev);
        if (!ret) {
            ret = super.dispatchTouchEvent(ev);
        }
        return ret;
    }
}
