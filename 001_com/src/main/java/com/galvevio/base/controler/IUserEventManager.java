/*
 * Receives raw key and touch events; BaseController implements it and passes them to its current
 * state.
 */
package com.galvevio.base.controler;

import android.view.KeyEvent;
import android.view.MotionEvent;

public interface IUserEventManager {
    boolean dispatchKeyEventPreIme(KeyEvent event);
    boolean dispatchKeyEvent(KeyEvent event);
    boolean dispatchTouchEvent(MotionEvent ev);
}
