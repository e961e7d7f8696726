/*
 * Closure SafeAspectJ runs for the two-argument loadKfConfig; it reads the activity, JSON
 * parameters and join point from state indexes 0 to 2 and calls loadKfConfigAdvice.
 */
package com.Vellavio.mobile.homework.middle.util;

import android.app.Activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnlineServiceUtil$AjcClosure1 extends AroundClosure {
    public OnlineServiceUtil$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        OnlineServiceUtil.loadKfConfigAdvice((Activity) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
