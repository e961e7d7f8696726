/*
 * Around closure whose run ignores its own argument array and calls MainActivity$1.hideKeyboard
 * with the state captured at construction: the listener at index 0 and the join point at index 1.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MainActivity$1$AjcClosure1 extends AroundClosure {
    public MainActivity$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public java.lang.Object run(Object[] args) {
        Object[] state = this.state;
        MainActivity$1.hideKeyboard((MainActivity$1) state[0], (JoinPoint) state[1]);
        return null;
    }
}
