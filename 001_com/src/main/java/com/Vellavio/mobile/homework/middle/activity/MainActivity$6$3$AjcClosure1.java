/*
 * Closure that runs MainActivity$6$3's dismiss body when the aspect proceeds, casting state slots
 * 0 and 1 back to the listener and join point that onClick stored in that order.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MainActivity$6$3$AjcClosure1 extends AroundClosure {
    public MainActivity$6$3$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MainActivity$6$3.dismissSingleDialog((MainActivity$6$3) state[0], (JoinPoint) state[1]);
        return null;
    }
}
