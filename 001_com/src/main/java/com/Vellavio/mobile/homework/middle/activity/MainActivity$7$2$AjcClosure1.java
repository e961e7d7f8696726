/*
 * Closure that runs MainActivity$7$2's grant body when the aspect proceeds, casting state slots 0
 * to 2 back to the action, the list and the join point that onAction stored.
 */
package com.Vellavio.mobile.homework.middle.activity;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MainActivity$7$2$AjcClosure1 extends AroundClosure {
    public MainActivity$7$2$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MainActivity$7$2.onPermissionGranted((MainActivity$7$2) state[0], (List) state[1], (JoinPoint) state[2]);
        return null;
    }
}
