/*
 * Around-closure for onPause. When run, it casts state[0] to the activity and state[1] to the
 * JoinPoint, calls onPauseBody, ignores args and returns null.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleAccountSafeActivity$AjcClosure13 extends AroundClosure {
    public MiddleAccountSafeActivity$AjcClosure13(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((MiddleAccountSafeActivity) state[0]).onPauseBody((JoinPoint) state[1]);
        return null;
    }
}
