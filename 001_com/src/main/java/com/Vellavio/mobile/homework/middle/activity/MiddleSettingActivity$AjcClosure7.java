/*
 * Carries onDestroy into SafeAspectJ's around advice; run reads the activity and the join point
 * from state and calls handleDestroy, which forwards to the base class.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleSettingActivity$AjcClosure7 extends AroundClosure {
    public MiddleSettingActivity$AjcClosure7(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleSettingActivity.handleDestroy((MiddleSettingActivity) state[0],(JoinPoint) state[1]);
        return null;
    }
}
