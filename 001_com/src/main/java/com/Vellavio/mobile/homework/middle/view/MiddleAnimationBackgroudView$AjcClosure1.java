/*
 * Lets the SafeAspectJ around advice proceed into the view's animation setup. `run` ignores its
 * argument and reads the view at index 0 and the join point at index 1 of the constructor array.
 */
package com.Vellavio.mobile.homework.middle.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleAnimationBackgroudView$AjcClosure1 extends AroundClosure {
    public MiddleAnimationBackgroudView$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] state) {
        Object[] args = this.state;
        MiddleAnimationBackgroudView.runStartAnimation((MiddleAnimationBackgroudView) args[0], (JoinPoint) args[1]);
        return null;
    }
}
