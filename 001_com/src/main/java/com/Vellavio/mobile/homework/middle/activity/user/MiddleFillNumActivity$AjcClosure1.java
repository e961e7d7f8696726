/*
 * Closure for MiddleFillNumActivity.onCreate. run unpacks the activity, the saved-state bundle and
 * the join point, then calls handleOnCreate, which does the real setup.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleFillNumActivity$AjcClosure1 extends AroundClosure
{
    public MiddleFillNumActivity$AjcClosure1(final Object[] a) { super(a); }

    @Override
    public Object run(final Object[] a) {
        Object[] args = this.state;
        MiddleFillNumActivity.handleOnCreate((MiddleFillNumActivity)args[0], (Bundle)args[1], (JoinPoint)args[2]);
        return null;
    }
}
