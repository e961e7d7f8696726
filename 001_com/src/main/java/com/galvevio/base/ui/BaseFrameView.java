/*
 * Frame layout that keeps a stack of screens and drives their lifecycle as they are pushed and
 * popped. Stack changes and the first lifecycle calls happen at once. Adding or removing the view,
 * and the enter and teardown calls, are posted to the handler, so they run after the current call
 * returns.
 */
package com.galvevio.base.ui;

import android.content.Context;
import android.os.Handler;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.util.KeyBoardUtil;

import java.util.Stack;

public abstract class BaseFrameView<S extends BaseScreen> extends FrameLayout implements ICommandReceiver, IObserver {
    private Stack<S> screenStack = new Stack<>();
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates this view.
     */
    private Handler handler = new Handler();

    public BaseFrameView(@NonNull Context context, IObserver iObserver) {
        super(context);
    }

    public S getTopScreen() {
        if (!screenStack.isEmpty()) {
            return screenStack.peek();
        }
        return null;
    }

    /**
     * On an empty stack this returns null, and popScreen(null) then does nothing, because the
     * stack does not contain null.
     */
    public S popScreen() {
        S screen = getTopScreen();
        popScreen(screen);
        return screen;
    }


    /**
     * The order is: onPrepare, hide the keyboard, pause the old top, then push and resume the new
     * screen. addView and onEnter wait for the posted runnable, so getTopScreen already returns
     * the new screen before it is attached.
     */
    public void pushScreen(S screen) {
        screen.onPrepare();
        KeyBoardUtil.hideKeyboard(this);
        S topScreen = getTopScreen();
        if (topScreen != null) {
            topScreen.onPause2();
        }
        screen.setVisibility(VISIBLE);
        screenStack.push(screen);
        screen.onResume2();
        handler.post(new Runnable() {
            @Override
            public void run() {
                addView(screen);
                screen.onEnter();
                screen.resetDrag();
            }
        });
    }


    public void popScreen(S screen) {
        KeyBoardUtil.hideKeyboard(this);
        // A screen that is not in the stack is ignored. The screen leaves the stack before the
        // posted teardown runs. Inside it, the removed screen is paused, then the new top is
        // resumed, then the removed screen is destroyed.
        if (screenStack.contains(screen)) {
            screen.onExit();
            screenStack.remove(screen);
            screen.setVisibility(GONE);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    removeView(screen);
                    screen.onPause2();
                    S to = getTopScreen();
                    if (to != null) {
                        to.onResume2();
                    }
                    screen.onDestroy2();
                    screen.resetDrag();
                }
            });
        }
    }

    @Override
    public boolean handleMessage(int message, IContainer params, IContainer result) {
        return false;
    }

    @Override
    public boolean receiveCommand(int controllerCommand, IContainer params, IContainer result) {
        return false;
    }
}
