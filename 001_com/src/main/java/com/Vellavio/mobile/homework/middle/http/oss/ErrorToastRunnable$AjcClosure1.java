/*
 * Closure that the around call in ErrorToastRunnable.run hands to SafeAspectJ. It reads the
 * runnable and the join point from its state array, calls showToast, and returns null.
 */
package com.Vellavio.mobile.homework.middle.http.oss;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ErrorToastRunnable$AjcClosure1 extends AroundClosure {
    public ErrorToastRunnable$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ErrorToastRunnable.showToast((ErrorToastRunnable) state[0], (JoinPoint) state[1]);
        return null;
    }
}
