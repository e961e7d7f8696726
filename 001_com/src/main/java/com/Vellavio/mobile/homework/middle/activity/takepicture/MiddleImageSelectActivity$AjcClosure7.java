/*
 * Unpacks an onStop call for the advice wrapper: state holds the activity and its join point, and
 * run calls doOnStop, which stops loading and drops the observer and handler.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleImageSelectActivity$AjcClosure7 extends AroundClosure {
    public MiddleImageSelectActivity$AjcClosure7(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object result = null;
        MiddleImageSelectActivity activity = (MiddleImageSelectActivity) this.state[0];
        JoinPoint joinPoint = (JoinPoint) this.state[1];
        MiddleImageSelectActivity.doOnStop(activity, joinPoint);
        return result;
    }
}
