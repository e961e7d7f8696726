/*
 * Closure for onResume. run takes the activity and join point from its state and calls
 * MiddleSchoolInfoActivity.handleOnResume, which forwards to the superclass.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleSchoolInfoActivity$AjcClosure5 extends AroundClosure
{
    public MiddleSchoolInfoActivity$AjcClosure5(final Object[] a) { super(a); }

    @Override
    public Object run(final Object[] a) {
        Object[] args = this.state;
        MiddleSchoolInfoActivity.handleOnResume((MiddleSchoolInfoActivity)args[0], (JoinPoint)args[1]);
        return null;
    }
}
