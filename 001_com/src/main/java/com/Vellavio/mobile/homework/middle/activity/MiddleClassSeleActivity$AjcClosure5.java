/*
 * Around-advice closure for onPause: run passes the activity and the JoinPoint to onPauseAdvice,
 * which reaches the framework through super$onPause, and returns null.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleClassSeleActivity$AjcClosure5 extends AroundClosure {
    public MiddleClassSeleActivity$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleClassSeleActivity.onPauseAdvice((MiddleClassSeleActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
