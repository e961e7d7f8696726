/*
 * Closure that runs MainActivity$6$4's cancel body when the aspect proceeds, casting state slots 0
 * and 1 back to the listener and join point that onClick stored.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MainActivity$6$4$AjcClosure1 extends AroundClosure {
    public MainActivity$6$4$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MainActivity$6$4.cancelSingleDialog((MainActivity$6$4) state[0], (JoinPoint) state[1]);
        return null;
    }
}
