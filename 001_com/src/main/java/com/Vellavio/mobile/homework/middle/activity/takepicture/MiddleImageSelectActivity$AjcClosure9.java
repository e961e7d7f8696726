/*
 * Unpacks an onDestroy call for the advice wrapper: state holds the activity and its join point,
 * and run calls doOnDestroy, which releases the list, adapter and grid listener.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleImageSelectActivity$AjcClosure9 extends AroundClosure {
    public MiddleImageSelectActivity$AjcClosure9(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object result = null;
        MiddleImageSelectActivity activity = (MiddleImageSelectActivity) this.state[0];
        JoinPoint joinPoint = (JoinPoint) this.state[1];
        MiddleImageSelectActivity.doOnDestroy(activity, joinPoint);
        return result;
    }
}
