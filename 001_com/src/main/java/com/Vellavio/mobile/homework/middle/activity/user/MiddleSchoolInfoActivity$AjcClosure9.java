/*
 * Closure for the header click. run unboxes the click type and calls
 * MiddleSchoolInfoActivity.handleClickBack with the activity, the type and the join point.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleSchoolInfoActivity$AjcClosure9 extends AroundClosure
{
    public MiddleSchoolInfoActivity$AjcClosure9(final Object[] a) { super(a); }

    @Override
    public Object run(final Object[] a) {
        Object[] args = this.state;
        MiddleSchoolInfoActivity.handleClickBack((MiddleSchoolInfoActivity)args[0], Conversions.intValue(args[1]), (JoinPoint)args[2]);
        return null;
    }
}
