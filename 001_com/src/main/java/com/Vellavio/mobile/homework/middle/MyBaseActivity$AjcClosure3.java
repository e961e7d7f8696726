/*
 * Around closure that, when run, returns the boolean from isImmersionBarEnabledAdvice for the
 * stored activity and join point.
 */
package com.Vellavio.mobile.homework.middle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/* compiled from: MyBaseActivity.java */
public class MyBaseActivity$AjcClosure3 extends AroundClosure {
    public MyBaseActivity$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The primitive boolean is boxed because run must return an Object.
        return Conversions.booleanObject(MyBaseActivity.isImmersionBarEnabledAdvice((MyBaseActivity) state[0], (JoinPoint) state[1]));
    }
}
