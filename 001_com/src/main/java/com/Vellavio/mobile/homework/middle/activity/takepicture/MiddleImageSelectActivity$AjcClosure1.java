/*
 * Unpacks an onCreate call for the advice wrapper: state holds the activity, the saved bundle and
 * the join point, and run passes them to doOnCreate, which does the setup.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleImageSelectActivity$AjcClosure1 extends AroundClosure {
    public MiddleImageSelectActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object result = null;
        MiddleImageSelectActivity activity = (MiddleImageSelectActivity) this.state[0];
        Bundle savedInstanceState = (Bundle) this.state[1];
        JoinPoint joinPoint = (JoinPoint) this.state[2];
        MiddleImageSelectActivity.doOnCreate(activity, savedInstanceState, joinPoint);
        return result;
    }
}
