/*
 * Lets AspectJ around advice go on to MainActivity.releaseOnDestroy, using the activity and
 * JoinPoint captured at construction.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ReleaseOnDestroyClosure extends AroundClosure {
    public ReleaseOnDestroyClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The run argument array is ignored, and the casts throw if the slots are out of order.
        MainActivity.releaseOnDestroy((MainActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
