/*
 * Holds the listener, animator and join point captured for one alpha update and, when the aspect
 * proceeds, passes them to CustomErrorView$1.updateAlpha_aroundBody0.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.animation.ValueAnimator;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CustomErrorView$1$AjcClosure1 extends AroundClosure {
    public CustomErrorView$1$AjcClosure1(Object[] args) {
        super(args);
    }

    /**
     * The args parameter is ignored; only the captured state is used.
     */
    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        Object[] state = this.state;
        CustomErrorView$1.updateAlpha_aroundBody0((CustomErrorView$1) state[0], (ValueAnimator) state[1], (JoinPoint) state[2]);
        return null;
    }
}
