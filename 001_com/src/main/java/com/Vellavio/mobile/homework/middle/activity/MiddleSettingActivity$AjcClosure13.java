/*
 * Carries onPause into SafeAspectJ's around advice; run reads the activity and join point from
 * state and calls handlePause, which pauses the base class and then calls the update manager's
 * resetRequestCancel.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleSettingActivity$AjcClosure13 extends AroundClosure {
    public MiddleSettingActivity$AjcClosure13(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleSettingActivity.handlePause((MiddleSettingActivity) state[0],(JoinPoint) state[1]);
        return null;
    }
}
