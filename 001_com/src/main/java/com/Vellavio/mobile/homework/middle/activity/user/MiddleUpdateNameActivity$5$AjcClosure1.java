/*
 * Closure SafeAspectJ's around advice runs for the first button of the commit-error dialog; it
 * unpacks the state packed by MiddleUpdateNameActivity$5.onClick and calls onDismissAdvice.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleUpdateNameActivity$5$AjcClosure1 extends AroundClosure {
    public MiddleUpdateNameActivity$5$AjcClosure1(Object[] args) {
        super(args);
        
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleUpdateNameActivity$5.onDismissAdvice((MiddleUpdateNameActivity$5) state[0], (JoinPoint) state[1]);
        return null;
    }
}
