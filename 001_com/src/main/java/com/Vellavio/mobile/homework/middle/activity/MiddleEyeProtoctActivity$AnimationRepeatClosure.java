/*
 * Closure for the advised onAnimationRepeat: it casts state slots 0, 1 and 2 to the activity, the
 * animation and the join point, then calls onAnimationRepeatBody, which does nothing, and returns
 * null.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.view.animation.Animation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleEyeProtoctActivity$AnimationRepeatClosure extends AroundClosure {
    public MiddleEyeProtoctActivity$AnimationRepeatClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleEyeProtoctActivity.onAnimationRepeatBody((MiddleEyeProtoctActivity) state[0], (Animation) state[1], (JoinPoint) state[2]);
        return null;
    }
}
