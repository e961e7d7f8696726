/*
 * Runs the fragment's onCreate body for the aspect, casting stored state as the fragment, the
 * Bundle and the join point. A state array holding other types fails the casts with
 * ClassCastException.
 */
package com.Vellavio.mobile.homework.middle.webview;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentAbstarctWebViewFragment$AjcClosure1 extends AroundClosure {
    public StudentAbstarctWebViewFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        StudentAbstarctWebViewFragment.onCreateBody((StudentAbstarctWebViewFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
