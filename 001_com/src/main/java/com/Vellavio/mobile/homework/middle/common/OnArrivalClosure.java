/*
 * Closure for MiddleCommonRoute$1.onArrival. Its state array holds the callback, the postcard and
 * the join point in that order, and run passes them to onArrivalBody and returns null, since the
 * method is void.
 */
package com.Vellavio.mobile.homework.middle.common;

import com.sybelio.library.router.Postcard;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnArrivalClosure extends AroundClosure {
    public OnArrivalClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        MiddleCommonRoute$1.onArrivalBody((MiddleCommonRoute$1) state[0], (Postcard) state[1], (JoinPoint) state[2]);
        return null;
    }
}
