/*
 * Closure for MiddleCommonRoute$1.onLost. run unpacks the callback, postcard and join point from
 * its state in that order, passes them to onLostBody and returns null.
 */
package com.Vellavio.mobile.homework.middle.common;

import com.sybelio.library.router.Postcard;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnLostClosure extends AroundClosure {
    public OnLostClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        MiddleCommonRoute$1.onLostBody((MiddleCommonRoute$1) state[0], (Postcard) state[1], (JoinPoint) state[2]);
        return null;
    }
}
