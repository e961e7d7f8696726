/*
 * Around closure that calls MainActivity$6$1.openSettings with the listener at state index 0 and
 * the join point at index 1, ignoring run's own argument array.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MainActivity$6$1$AjcClosure1 extends AroundClosure {
    public MainActivity$6$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public java.lang.Object run(Object[] args) {
        Object[] state = this.state;
        MainActivity$6$1.openSettings((MainActivity$6$1)state[0], (JoinPoint)state[1]);
        return null;
    }
}
