/*
 * Carries view clicks into SafeAspectJ's around advice; run reads the activity, the clicked View
 * and the join point from state and calls handleClick, which dispatches on the view id.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleSettingActivity$AjcClosure5 extends AroundClosure {
    public MiddleSettingActivity$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleSettingActivity.handleClick((MiddleSettingActivity) state[0],(View) state[1],(JoinPoint) state[2]);
        return null;
    }
}
