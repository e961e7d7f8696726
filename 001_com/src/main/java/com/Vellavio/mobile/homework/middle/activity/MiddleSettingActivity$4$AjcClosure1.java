/*
 * Carries the clear-cache cancel call into SafeAspectJ's around advice; run reads the listener and
 * join point from state in that order and calls handleDismiss.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleSettingActivity$4$AjcClosure1 extends AroundClosure {
    public MiddleSettingActivity$4$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleSettingActivity$4.handleDismiss((MiddleSettingActivity$4) state[0],(JoinPoint) state[1]);
        return null;
    }
}
