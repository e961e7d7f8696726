/*
 * Around-closure for the error path: run unpacks from state the listener, the boxed error code
 * (unboxed with Conversions.intValue), the message and the join point, in onApiError's order, and
 * calls performApiError.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class VisitorMainActivity$2$AjcClosure3 extends AroundClosure {
    public VisitorMainActivity$2$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        VisitorMainActivity$2.performApiError((VisitorMainActivity$2) state[0], Conversions.intValue(state[1]), (String) state[2], (JoinPoint) state[3]);
        return null;
    }
}
