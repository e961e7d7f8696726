/*
 * Closure for onDestroy. run takes the activity and join point from its state and calls
 * MiddleSchoolInfoActivity.handleOnDestroy, which forwards to the superclass.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleSchoolInfoActivity$AjcClosure3 extends AroundClosure
{
    public MiddleSchoolInfoActivity$AjcClosure3(final Object[] a) { super(a); }

    @Override
    public Object run(final Object[] a) {
        Object[] args = this.state;
        MiddleSchoolInfoActivity.handleOnDestroy((MiddleSchoolInfoActivity)args[0], (JoinPoint)args[1]);
        return null;
    }
}
