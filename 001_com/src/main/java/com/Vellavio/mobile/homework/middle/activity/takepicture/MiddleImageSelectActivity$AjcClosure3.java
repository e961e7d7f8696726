/*
 * Unpacks an onStart call for the advice wrapper: state holds the activity and its join point, and
 * run calls doOnStart, which creates the handler and observer and starts a load.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleImageSelectActivity$AjcClosure3 extends AroundClosure {
    public MiddleImageSelectActivity$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object result = null;
        MiddleImageSelectActivity activity = (MiddleImageSelectActivity) this.state[0];
        JoinPoint joinPoint = (JoinPoint) this.state[1];
        MiddleImageSelectActivity.doOnStart(activity, joinPoint);
        return result;
    }
}
