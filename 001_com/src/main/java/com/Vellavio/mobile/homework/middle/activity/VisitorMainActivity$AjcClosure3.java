/*
 * Around-closure for initImmersionBar: run ignores its argument and passes the activity and join
 * point from state to performInitImmersionBar, which configures the status bar.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VisitorMainActivity$AjcClosure3 extends AroundClosure {
    public VisitorMainActivity$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        VisitorMainActivity.performInitImmersionBar((VisitorMainActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
