/*
 * Closure for the privacy request's error path: run unboxes the stored error code, casts the
 * message and join point, calls handleApiFailure and returns null because nothing is produced.
 */
package com.Vellavio.mobile.homework.middle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MyBaseFragmentActivity$2$AjcClosure3 extends AroundClosure {
    public MyBaseFragmentActivity$2$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        MyBaseFragmentActivity$2.handleApiFailure((MyBaseFragmentActivity$2) state[0], Conversions.intValue(state[1]), (String) state[2], (JoinPoint) state[3]);
        return null;
    }
}
