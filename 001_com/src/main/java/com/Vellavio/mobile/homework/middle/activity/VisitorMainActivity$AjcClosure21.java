/*
 * Around-closure for onBackPressed: run ignores its argument and hands the activity and join point
 * from state to performBackPressed, which holds the double-press exit logic.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VisitorMainActivity$AjcClosure21 extends AroundClosure {
    public VisitorMainActivity$AjcClosure21(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        VisitorMainActivity.performBackPressed((VisitorMainActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
