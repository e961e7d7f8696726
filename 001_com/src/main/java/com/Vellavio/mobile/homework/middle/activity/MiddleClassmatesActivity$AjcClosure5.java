/*
 * Holds the activity and join point of an onResume call; run passes them to onResumeAdvice, which
 * calls the superclass onResume.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleClassmatesActivity$AjcClosure5 extends AroundClosure {
    public MiddleClassmatesActivity$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] state) {
        Object[] args = this.state;
        MiddleClassmatesActivity.onResumeAdvice((MiddleClassmatesActivity)args[0], (JoinPoint)args[1]);
        return null;
    }
}
