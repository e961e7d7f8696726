/*
 * Carries the header back listener into SafeAspectJ's around advice; run reads the activity, the
 * boxed click type and the join point from state, unboxes the type with Conversions.intValue and
 * calls handleBackPressed.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleSettingActivity$AjcClosure3 extends AroundClosure {
    public MiddleSettingActivity$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleSettingActivity.handleBackPressed((MiddleSettingActivity) state[0],Conversions.intValue(state[1]),(JoinPoint) state[2]);
        return null;
    }
}
