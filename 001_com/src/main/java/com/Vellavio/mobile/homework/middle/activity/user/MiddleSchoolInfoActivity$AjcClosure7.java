/*
 * Closure for onPause. run takes the activity and join point from its state and calls
 * MiddleSchoolInfoActivity.handleOnPause, which forwards to the superclass.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleSchoolInfoActivity$AjcClosure7 extends AroundClosure
{
    public MiddleSchoolInfoActivity$AjcClosure7(final Object[] a) { super(a); }

    @Override
    public Object run(final Object[] a) {
        Object[] args = this.state;
        MiddleSchoolInfoActivity.handleOnPause((MiddleSchoolInfoActivity)args[0], (JoinPoint)args[1]);
        return null;
    }
}
