/*
 * Carries the listener, clicked view and join point of a click on MiddleClassmatesActivity$3 and,
 * when run, passes them to its onClickAdvice, where the click body lives.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleClassmatesActivity$3$AjcClosure1 extends AroundClosure {
    public MiddleClassmatesActivity$3$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleClassmatesActivity$3.onClickAdvice((MiddleClassmatesActivity$3)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
