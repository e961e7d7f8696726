/*
 * Around closure for MainActivity$5.handleUserError; its state holds the listener, the error code
 * boxed as an object, the message and the join point, and index 1 is unboxed with
 * Conversions.intValue.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MainActivity$5$AjcClosure3 extends AroundClosure {
    public MainActivity$5$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public java.lang.Object run(Object[] args) {
        Object[] state = this.state;
        MainActivity$5.handleUserError((MainActivity$5)state[0], Conversions.intValue(state[1]), (String)state[2], (JoinPoint)state[3]);
        return null;
    }
}
