/*
 * Closure for MiddleSchoolInfoActivity.onCreate. When SafeAspectJ's advice proceeds, run unpacks
 * the activity, the bundle and the join point and calls handleOnCreate.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleSchoolInfoActivity$AjcClosure1 extends AroundClosure
{
    public MiddleSchoolInfoActivity$AjcClosure1(final Object[] a) { super(a); }

    @Override
    public Object run(final Object[] a) {
        Object[] args = this.state;
        MiddleSchoolInfoActivity.handleOnCreate((MiddleSchoolInfoActivity)args[0], (Bundle)args[1], (JoinPoint)args[2]);
        return null;
    }
}
