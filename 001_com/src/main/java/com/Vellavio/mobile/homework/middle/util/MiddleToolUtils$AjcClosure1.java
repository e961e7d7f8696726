/*
 * Closure SafeAspectJ runs for getNavigationCallback; it returns createNavigationCallback's new
 * callback, built from the join point in state[0].
 */
package com.Vellavio.mobile.homework.middle.util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleToolUtils$AjcClosure1 extends AroundClosure {
    public MiddleToolUtils$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        return MiddleToolUtils.createNavigationCallback((JoinPoint) this.state[0]);
    }
}
