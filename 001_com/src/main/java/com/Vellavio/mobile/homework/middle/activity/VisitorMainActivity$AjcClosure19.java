/*
 * Around-closure for onDestroy: run ignores its argument and passes the activity and join point
 * from state, in that order, to performDestroy.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VisitorMainActivity$AjcClosure19 extends AroundClosure {
    public VisitorMainActivity$AjcClosure19(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        VisitorMainActivity.performDestroy((VisitorMainActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
