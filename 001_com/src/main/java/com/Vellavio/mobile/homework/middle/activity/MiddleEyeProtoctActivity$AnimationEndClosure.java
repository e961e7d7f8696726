/*
 * Closure for the advised onAnimationEnd: it casts state slots 0, 1 and 2 to the activity, the
 * animation and the join point, then calls onAnimationEndBody, which does nothing, and returns
 * null.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.view.animation.Animation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleEyeProtoctActivity$AnimationEndClosure extends AroundClosure {
    public MiddleEyeProtoctActivity$AnimationEndClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleEyeProtoctActivity.onAnimationEndBody((MiddleEyeProtoctActivity) state[0], (Animation) state[1], (JoinPoint) state[2]);
        return null;
    }
}
