/*
 * Closure for the advised onAnimationStart: it casts state slots 0, 1 and 2 to the activity, the
 * animation and the join point, then calls onAnimationStartBody, which does nothing, and returns
 * null.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.view.animation.Animation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleEyeProtoctActivity$AnimationStartClosure extends AroundClosure {
    public MiddleEyeProtoctActivity$AnimationStartClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleEyeProtoctActivity.onAnimationStartBody((MiddleEyeProtoctActivity) state[0], (Animation) state[1], (JoinPoint) state[2]);
        return null;
    }
}
