/*
 * Closure for the save-failure callback. run unboxes the error code from its state and calls
 * MiddleFillNumActivity$2.handleApiError with the listener, code, message and join point.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleFillNumActivity$2$AjcClosure3 extends AroundClosure
{
    public MiddleFillNumActivity$2$AjcClosure3(final Object[] a) { super(a); }

    @Override
    public Object run(final Object[] a) {
        Object[] args = this.state;
        MiddleFillNumActivity$2.handleApiError((MiddleFillNumActivity$2)args[0], Conversions.intValue(args[1]), (String)args[2], (JoinPoint)args[3]);
        return null;
    }
}
