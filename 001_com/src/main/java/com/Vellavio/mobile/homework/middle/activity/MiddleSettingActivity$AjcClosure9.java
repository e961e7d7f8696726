/*
 * Carries switch changes into SafeAspectJ's around advice; run reads the activity, the
 * MiddleSwitchView, the boxed new status and the join point from state, unboxes the status with
 * Conversions.intValue and calls handleSwitchChanged, which stores the setting.
 */
package com.Vellavio.mobile.homework.middle.activity;

import com.Vellavio.mobile.homework.middle.view.MiddleSwitchView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleSettingActivity$AjcClosure9 extends AroundClosure {
    public MiddleSettingActivity$AjcClosure9(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleSettingActivity.handleSwitchChanged((MiddleSettingActivity) state[0],(MiddleSwitchView) state[1],Conversions.intValue(state[2]),(JoinPoint) state[3]);
        return null;
    }
}
