/*
 * Closure that unpacks its stored state array (the update listener, a boxed status code, the
 * payload and the join point) and runs adviceOnDataReceived, returning null because that body is
 * void.
 */
package com.Vellavio.mobile.homework.middle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MyBaseFragmentActivity$1$AjcClosure1 extends AroundClosure {
    public MyBaseFragmentActivity$1$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        MyBaseFragmentActivity$1.adviceOnDataReceived((MyBaseFragmentActivity$1) state[0], Conversions.intValue(state[1]), state[2], (JoinPoint) state[3]);
        return null;
    }
}
