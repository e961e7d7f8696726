/*
 * Around-closure for onWindowFocusChanged: run unboxes the focus flag in state slot 1 with
 * Conversions.booleanValue, between the activity and the join point, and calls
 * performWindowFocusChanged.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class VisitorMainActivity$AjcClosure27 extends AroundClosure {
    public VisitorMainActivity$AjcClosure27(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        VisitorMainActivity.performWindowFocusChanged((VisitorMainActivity) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
