/*
 * Carries the logout-cancel call into SafeAspectJ's around advice; run reads the listener and join
 * point from state in that order and calls handleDismiss.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleSettingActivity$2$AjcClosure1 extends AroundClosure {
    public MiddleSettingActivity$2$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleSettingActivity$2.handleDismiss((MiddleSettingActivity$2) state[0],(JoinPoint) state[1]);
        return null;
    }
}
