/*
 * Closure for SafeAspectJ's around advice on the $3 listener's onApiError. Its run method unboxes
 * the error code at index 1 with Conversions.intValue, takes the message at index 2 and the join
 * point at index 3, and calls handleApiError.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleMyClassInfoActivity$3$OnApiErrorClosure extends AroundClosure {
    public MiddleMyClassInfoActivity$3$OnApiErrorClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleMyClassInfoActivity$3.handleApiError((MiddleMyClassInfoActivity$3) state[0], Conversions.intValue(state[1]), (String) state[2], (JoinPoint) state[3]);
        return null;
    }
}
