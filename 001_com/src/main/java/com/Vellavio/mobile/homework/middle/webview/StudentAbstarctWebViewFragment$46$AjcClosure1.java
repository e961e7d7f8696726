/*
 * Closure for the back-button click. It casts state[0] to the listener, state[1] to the clicked
 * View and state[2] to the join point, calls handleBackClick, and returns null.
 */
package com.Vellavio.mobile.homework.middle.webview;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentAbstarctWebViewFragment$46$AjcClosure1 extends AroundClosure {
    public StudentAbstarctWebViewFragment$46$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        StudentAbstarctWebViewFragment$46.handleBackClick((StudentAbstarctWebViewFragment$46) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
