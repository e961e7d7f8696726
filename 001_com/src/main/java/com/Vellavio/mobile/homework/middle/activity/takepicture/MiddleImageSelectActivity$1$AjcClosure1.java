/*
 * Carries a back-button click into the advice wrapper: state holds the listener, the boxed click
 * type and the join point, and run unboxes them in that order and calls doBackClick.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleImageSelectActivity$1$AjcClosure1 extends AroundClosure {
    public MiddleImageSelectActivity$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object result = null;
        MiddleImageSelectActivity$1 listener = (MiddleImageSelectActivity$1) this.state[0];
        // Indexes 0 to 2 must stay in step with the array built in onClickBackListener, or the
        // casts fail at run time.
        int type = Conversions.intValue(this.state[1]);
        JoinPoint joinPoint = (JoinPoint) this.state[2];
        MiddleImageSelectActivity$1.doBackClick(listener, type, joinPoint);
        return result;
    }
}
