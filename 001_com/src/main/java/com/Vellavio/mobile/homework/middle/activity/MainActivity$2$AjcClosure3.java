/*
 * Around closure for MainActivity$2.handleApiError whose state holds the listener, the error code
 * boxed as an object, the message and the join point; Conversions.intValue turns index 1 back into
 * an int before the call.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MainActivity$2$AjcClosure3 extends AroundClosure {
    public MainActivity$2$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public java.lang.Object run(Object[] args) {
        Object[] state = this.state;
        MainActivity$2.handleApiError((MainActivity$2)state[0], Conversions.intValue(state[1]), (String)state[2], (JoinPoint)state[3]);
        return null;
    }
}
