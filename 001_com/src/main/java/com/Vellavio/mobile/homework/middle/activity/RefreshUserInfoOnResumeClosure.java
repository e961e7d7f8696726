/*
 * Lets AspectJ around advice go on to MainActivity.refreshUserInfoOnResume, using the activity and
 * JoinPoint captured at construction.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RefreshUserInfoOnResumeClosure extends AroundClosure {
    public RefreshUserInfoOnResumeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Only this.state feeds the call, so the slot order must be the activity, then the
        // JoinPoint.
        MainActivity.refreshUserInfoOnResume((MainActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
