/*
 * Around-closure for onRestart: run ignores its argument and passes the activity and join point
 * from state, in that order, to performRestart.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VisitorMainActivity$AjcClosure17 extends AroundClosure {
    public VisitorMainActivity$AjcClosure17(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        VisitorMainActivity.performRestart((VisitorMainActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
