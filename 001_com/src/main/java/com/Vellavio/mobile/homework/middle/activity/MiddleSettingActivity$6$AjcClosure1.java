/*
 * Carries the update-state callback into SafeAspectJ's around advice; run reads the listener, the
 * update type boxed by Conversions.intObject, the info string and the join point from state,
 * unboxes the type and calls handleUpdateState.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleSettingActivity$6$AjcClosure1 extends AroundClosure {
    public MiddleSettingActivity$6$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleSettingActivity$6.handleUpdateState((MiddleSettingActivity$6) state[0],Conversions.intValue(state[1]),(String) state[2],(JoinPoint) state[3]);
        return null;
    }
}
