/*
 * Around closure that calls MainActivity$6$2.dismissDialog with the listener and join point held
 * at state indexes 0 and 1, and returns null.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MainActivity$6$2$AjcClosure1 extends AroundClosure {
    public MainActivity$6$2$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public java.lang.Object run(Object[] args) {
        Object[] state = this.state;
        MainActivity$6$2.dismissDialog((MainActivity$6$2)state[0], (JoinPoint)state[1]);
        return null;
    }
}
