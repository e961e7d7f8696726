/*
 * Around closure that, when run, calls onResumeAdvice with the stored activity and join point and
 * returns null.
 */
package com.Vellavio.mobile.homework.middle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/* compiled from: MyBaseActivity.java */
public class MyBaseActivity$AjcClosure9 extends AroundClosure {
    public MyBaseActivity$AjcClosure9(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state holds two slots: the activity, then the join point.
        MyBaseActivity.onResumeAdvice((MyBaseActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
