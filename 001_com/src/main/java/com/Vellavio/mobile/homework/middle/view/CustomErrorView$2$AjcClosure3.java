/*
 * Carries the listener, animator and join point for an animation-end callback and, when the aspect
 * proceeds, runs hideOnEnd_aroundBody2, which hides the error view.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.animation.Animator;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CustomErrorView$2$AjcClosure3 extends AroundClosure {
    public CustomErrorView$2$AjcClosure3(Object[] args) {
        super(args);
    }

    /**
     * The args parameter is ignored; the captured state is used.
     */
    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        Object[] state = this.state;
        CustomErrorView$2.hideOnEnd_aroundBody2((CustomErrorView$2) state[0], (Animator) state[1], (JoinPoint) state[2]);
        return null;
    }
}
