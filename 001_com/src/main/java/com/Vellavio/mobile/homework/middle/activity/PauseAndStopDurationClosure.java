/*
 * Lets AspectJ around advice go on to MainActivity.pauseAndStopDuration, using the activity and
 * JoinPoint captured at construction.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PauseAndStopDurationClosure extends AroundClosure {
    public PauseAndStopDurationClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Only this.state feeds the call, so the args passed to run have no effect.
        MainActivity.pauseAndStopDuration((MainActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
