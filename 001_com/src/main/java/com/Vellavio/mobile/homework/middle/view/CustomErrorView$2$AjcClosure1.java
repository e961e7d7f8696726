/*
 * Carries the listener, animator and join point for an animation-start callback and, when the
 * aspect proceeds, runs the empty start body of CustomErrorView$2.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.animation.Animator;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CustomErrorView$2$AjcClosure1 extends AroundClosure {
    public CustomErrorView$2$AjcClosure1(Object[] args) {
        super(args);
    }

    /**
     * The args parameter is ignored; the captured state is used.
     */
    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        Object[] state = this.state;
        CustomErrorView$2.adviceStart_aroundBody0((CustomErrorView$2) state[0], (Animator) state[1], (JoinPoint) state[2]);
        return null;
    }
}
