/*
 * Closure for the three-argument loadKfConfig; state holds the activity, JSON parameters, URL and
 * join point at indexes 0 to 3, which it passes to loadKfConfigWithUrlAdvice.
 */
package com.Vellavio.mobile.homework.middle.util;

import android.app.Activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnlineServiceUtil$AjcClosure3 extends AroundClosure {
    public OnlineServiceUtil$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        OnlineServiceUtil.loadKfConfigWithUrlAdvice((Activity) state[0], (String) state[1], (String) state[2], (JoinPoint) state[3]);
        return null;
    }
}
