/*
 * Closure for onFound. run unpacks the callback, postcard and join point from its state in that
 * order and calls putRouteType, which adds the type extra; it returns null.
 */
package com.Vellavio.mobile.homework.middle.common;

import com.sybelio.library.router.Postcard;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnFoundClosure extends AroundClosure {
    public OnFoundClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        MiddleCommonRoute$1.putRouteType((MiddleCommonRoute$1) state[0], (Postcard) state[1], (JoinPoint) state[2]);
        return null;
    }
}
