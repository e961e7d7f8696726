/*
 * Around-closure for onResume: run ignores its argument and passes the activity and join point
 * from state, in that order, to performResume.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VisitorMainActivity$AjcClosure23 extends AroundClosure {
    public VisitorMainActivity$AjcClosure23(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        VisitorMainActivity.performResume((VisitorMainActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
