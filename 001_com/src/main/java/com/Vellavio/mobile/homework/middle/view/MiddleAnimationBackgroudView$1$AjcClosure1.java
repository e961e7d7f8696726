/*
 * Lets the SafeAspectJ around advice proceed into the deferred start runnable. `run` ignores its
 * argument and reads the constructor array, expecting the runnable at index 0 and the join point
 * at index 1.
 */
package com.Vellavio.mobile.homework.middle.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleAnimationBackgroudView$1$AjcClosure1 extends AroundClosure {
    public MiddleAnimationBackgroudView$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleAnimationBackgroudView$1.callStartAnimation((MiddleAnimationBackgroudView$1) state[0], (JoinPoint) state[1]);
        return null;
    }
}
