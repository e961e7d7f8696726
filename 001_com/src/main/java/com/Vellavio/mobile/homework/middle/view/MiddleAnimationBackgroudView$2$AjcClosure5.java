/*
 * Lets the SafeAspectJ around advice proceed into the down listener's start body, `onStartBody`,
 * which does nothing. The listener, animation and join point are read from indices 0, 1 and 2 of
 * the constructor array.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.view.animation.Animation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleAnimationBackgroudView$2$AjcClosure5 extends AroundClosure {
    public MiddleAnimationBackgroudView$2$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] state) {
        Object[] args = this.state;
        MiddleAnimationBackgroudView$2.onStartBody((MiddleAnimationBackgroudView$2) args[0], (Animation) args[1], (JoinPoint) args[2]);
        return null;
    }
}
