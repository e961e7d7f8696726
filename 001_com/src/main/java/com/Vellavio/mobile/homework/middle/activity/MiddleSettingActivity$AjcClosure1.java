/*
 * Carries onCreate into SafeAspectJ's around advice; run reads the activity, the saved-state
 * Bundle and the join point from state and calls handleCreate, which holds the real creation
 * steps.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleSettingActivity$AjcClosure1 extends AroundClosure {
    public MiddleSettingActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleSettingActivity.handleCreate((MiddleSettingActivity) state[0],(Bundle) state[1],(JoinPoint) state[2]);
        return null;
    }
}
