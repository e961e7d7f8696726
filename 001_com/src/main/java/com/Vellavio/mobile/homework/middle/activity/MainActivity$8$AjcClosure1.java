/*
 * Closure that runs MainActivity$8's time-saving body when the aspect proceeds, casting state
 * slots 0 and 1 to the listener and join point that onClick stored.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MainActivity$8$AjcClosure1 extends AroundClosure {
    public MainActivity$8$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MainActivity$8.savePermissionHintTime((MainActivity$8) state[0], (JoinPoint) state[1]);
        return null;
    }
}
