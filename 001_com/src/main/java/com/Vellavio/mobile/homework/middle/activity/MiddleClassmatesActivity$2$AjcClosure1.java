/*
 * Holds the listener, boxed error code, message and join point of an onApiError call; run unboxes
 * the code with Conversions.intValue and passes all four to onApiErrorAdvice.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleClassmatesActivity$2$AjcClosure1 extends AroundClosure {
    public MiddleClassmatesActivity$2$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] state) {
        Object[] args = this.state;
        MiddleClassmatesActivity$2.onApiErrorAdvice((MiddleClassmatesActivity$2)args[0], Conversions.intValue(args[1]), (String)args[2], (JoinPoint)args[3]);
        return null;
    }
}
