/*
 * Closure that runs MainActivity$6's clear-app dialog body when the aspect proceeds, casting state
 * slots 0 and 1 to the listener and join point that onShowClearApp stored.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MainActivity$6$AjcClosure3 extends AroundClosure {
    public MainActivity$6$AjcClosure3(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MainActivity$6.showClearAppDialog((MainActivity$6) state[0], (JoinPoint) state[1]);
        return null;
    }
}
