/*
 * Around-advice closure for onResume: run passes the activity and the JoinPoint to onResumeAdvice,
 * which reaches the framework through super$onResume, and returns null.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleClassSeleActivity$AjcClosure3 extends AroundClosure {
    public MiddleClassSeleActivity$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleClassSeleActivity.onResumeAdvice((MiddleClassSeleActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
