/*
 * Around closure for the listener's onDataReceived call: running it calls the advice with the
 * stored state and returns null, since the call yields no value.
 */
package com.Vellavio.mobile.homework.middle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MyBaseActivity$1$AjcClosure1 extends AroundClosure {
    public MyBaseActivity$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 1 holds a boxed Integer, which is unboxed back to int here.
        MyBaseActivity$1.onDataReceivedAdvice((MyBaseActivity$1) state[0], Conversions.intValue(state[1]), state[2], (JoinPoint) state[3]);
        return null;
    }
}
