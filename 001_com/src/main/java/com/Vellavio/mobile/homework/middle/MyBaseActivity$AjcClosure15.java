/*
 * Around closure that, when run, calls onSaveInstanceStateAdvice with the stored activity, Bundle
 * and join point, then returns null.
 */
package com.Vellavio.mobile.homework.middle;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/* compiled from: MyBaseActivity.java */
public class MyBaseActivity$AjcClosure15 extends AroundClosure {
    public MyBaseActivity$AjcClosure15(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // A null Bundle in slot 1 still passes the cast.
        MyBaseActivity.onSaveInstanceStateAdvice((MyBaseActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
