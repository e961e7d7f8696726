/*
 * Closure that runs MainActivity$7's permission-request body when the aspect proceeds, casting
 * state slots 0 and 1 to the listener and join point that onClick stored.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MainActivity$7$AjcClosure1 extends AroundClosure {
    public MainActivity$7$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MainActivity$7.requestStoragePermission((MainActivity$7) state[0], (JoinPoint) state[1]);
        return null;
    }
}
