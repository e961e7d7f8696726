/*
 * Closure handed to SafeAspectJ by MiddleCommonRoute.getNavigationCallback; when run, it takes the
 * join point from its state and returns the new callback made by createNavigationCallback.
 */
package com.Vellavio.mobile.homework.middle.common;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CreateNavigationCallbackClosure extends AroundClosure {
    public CreateNavigationCallbackClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        return MiddleCommonRoute.createNavigationCallback((JoinPoint) state[0]);
    }
}
