/*
 * Handles key and touch events, with the command receiver and the state manager passed in each
 * call, so BaseState, which implements it, can act on either.
 */
package com.galvevio.base.controler;

import android.view.KeyEvent;
import android.view.MotionEvent;

public interface IUserEventProcessor<S extends BaseStateManager> {
    boolean dispatchKeyEventPreIme(ICommandReceiver receiver, S manager, KeyEvent event);
    boolean dispatchKeyEvent(ICommandReceiver receiver, S manager, KeyEvent event);
    boolean dispatchTouchEvent(ICommandReceiver receiver, S manager, MotionEvent event);
}
