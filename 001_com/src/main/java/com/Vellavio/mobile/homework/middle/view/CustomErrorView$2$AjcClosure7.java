/*
 * Carries the listener, animator and join point for a repeat callback and, when the aspect
 * proceeds, runs the empty repeat body of CustomErrorView$2.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.animation.Animator;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CustomErrorView$2$AjcClosure7 extends AroundClosure {
    public CustomErrorView$2$AjcClosure7(Object[] args) {
        super(args);
    }

    /**
     * The args parameter is ignored; the captured state is used.
     */
    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        Object[] state = this.state;
        CustomErrorView$2.adviceRepeat_aroundBody4((CustomErrorView$2) state[0], (Animator) state[1], (JoinPoint) state[2]);
        return null;
    }
}
