/*
 * Around closure that, when run, calls initImmersionBarAdvice with the stored activity and join
 * point and returns null.
 */
package com.Vellavio.mobile.homework.middle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/* compiled from: MyBaseActivity.java */
public class MyBaseActivity$AjcClosure5 extends AroundClosure {
    public MyBaseActivity$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 0 is the activity and slot 1 is the join point.
        MyBaseActivity.initImmersionBarAdvice((MyBaseActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
