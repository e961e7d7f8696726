/*
 * Around closure that, when run, calls onCreateAdvice with the stored activity, Bundle and join
 * point, then returns null.
 */
package com.Vellavio.mobile.homework.middle;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/* compiled from: MyBaseActivity.java */
public class MyBaseActivity$AjcClosure1 extends AroundClosure {
    public MyBaseActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state order is activity, then Bundle, then join point.
        MyBaseActivity.onCreateAdvice((MyBaseActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
