/*
 * Closure that SafeAspectJ receives for the fill-number header click. When the advice proceeds,
 * run unpacks the listener, the boxed click type and the join point from its state and passes them
 * to MiddleFillNumActivity$1.handleClickBack.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleFillNumActivity$1$AjcClosure1 extends AroundClosure
{
    public MiddleFillNumActivity$1$AjcClosure1(final Object[] a) { super(a); }

    @Override
    public Object run(final Object[] a) {
        Object[] args = this.state;
        MiddleFillNumActivity$1.handleClickBack((MiddleFillNumActivity$1)args[0], Conversions.intValue(args[1]), (JoinPoint)args[2]);
        return null;
    }
}
