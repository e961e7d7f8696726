/*
 * Closure for the advised onPause: its state holds only the activity and the join point, so it
 * reads slots 0 and 1, calls onPauseBody and returns null.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleEyeProtoctActivity$PauseClosure extends AroundClosure {
    public MiddleEyeProtoctActivity$PauseClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleEyeProtoctActivity.onPauseBody((MiddleEyeProtoctActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
