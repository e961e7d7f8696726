/*
 * Holds the captured arguments for MainActivity.checkInRewardOfTheCheckIn2, so that AspectJ around
 * advice can run that call later.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CheckInRewardOfTheCheckIn2Closure extends AroundClosure {
    public CheckInRewardOfTheCheckIn2Closure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The call reads this.state rather than the run argument, so its slots must be the
        // activity, then a String, then the JoinPoint.
        MainActivity.checkInRewardOfTheCheckIn2((MainActivity) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
