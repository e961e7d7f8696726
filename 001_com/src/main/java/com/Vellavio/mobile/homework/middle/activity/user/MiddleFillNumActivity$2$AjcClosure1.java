/*
 * Closure for the save-success callback. run unpacks the listener, the response data and the join
 * point from its state and calls MiddleFillNumActivity$2.handleApiCompleted with them.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import com.sybelio.network.api.ApiResponseData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleFillNumActivity$2$AjcClosure1 extends AroundClosure
{
    public MiddleFillNumActivity$2$AjcClosure1(final Object[] a) { super(a); }

    @Override
    public Object run(final Object[] a) {
        Object[] args = this.state;
        MiddleFillNumActivity$2.handleApiCompleted((MiddleFillNumActivity$2)args[0], (ApiResponseData)args[1], (JoinPoint)args[2]);
        return null;
    }
}
