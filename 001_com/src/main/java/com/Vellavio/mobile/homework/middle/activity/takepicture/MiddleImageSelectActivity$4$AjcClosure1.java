/*
 * Unpacks a media-store change notice for the advice wrapper: state holds the observer, the boxed
 * selfChange flag and the join point, and run unboxes the flag and calls doOnChange.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleImageSelectActivity$4$AjcClosure1 extends AroundClosure {
    public MiddleImageSelectActivity$4$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object result = null;
        MiddleImageSelectActivity$4 observer = (MiddleImageSelectActivity$4) this.state[0];
        boolean selfChange = Conversions.booleanValue(this.state[1]);
        JoinPoint joinPoint = (JoinPoint) this.state[2];
        MiddleImageSelectActivity$4.doOnChange(observer, selfChange, joinPoint);
        return result;
    }
}
