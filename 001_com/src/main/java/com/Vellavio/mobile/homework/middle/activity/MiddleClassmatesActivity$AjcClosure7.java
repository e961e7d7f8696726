/*
 * Holds the activity and join point of an onPause call; run passes them to onPauseAdvice, which
 * calls the superclass onPause.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleClassmatesActivity$AjcClosure7 extends AroundClosure {
    public MiddleClassmatesActivity$AjcClosure7(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] state) {
        Object[] args = this.state;
        MiddleClassmatesActivity.onPauseAdvice((MiddleClassmatesActivity)args[0], (JoinPoint)args[1]);
        return null;
    }
}
