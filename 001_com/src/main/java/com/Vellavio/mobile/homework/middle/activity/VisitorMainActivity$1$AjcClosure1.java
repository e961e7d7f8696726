/*
 * Around-closure that SafeAspectJ's advice runs to reach the listener body; run ignores its
 * argument and unpacks state, listener then join point, in the order onGlobalLayout builds it,
 * into performGlobalLayout.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VisitorMainActivity$1$AjcClosure1 extends AroundClosure {
    public VisitorMainActivity$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        VisitorMainActivity$1.performGlobalLayout((VisitorMainActivity$1) state[0], (JoinPoint) state[1]);
        return null;
    }
}
