/*
 * Closure for sendNotificationBody. state[1] holds the int argument in boxed form and is unboxed
 * with Conversions.intValue; the fragment sits at index 0 and the join point at index 2.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class StudentAbstarctWebViewFragment$AjcClosure21 extends AroundClosure {
    public StudentAbstarctWebViewFragment$AjcClosure21(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        StudentAbstarctWebViewFragment.sendNotificationBody((StudentAbstarctWebViewFragment) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
