/*
 * Closure for the login error callback. state[1] holds the boxed error code, which
 * Conversions.intValue turns back into an int before handleLoginError receives it with the message
 * and join point.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class StudentAbstarctWebViewFragment$48$AjcClosure3 extends AroundClosure {
    public StudentAbstarctWebViewFragment$48$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        StudentAbstarctWebViewFragment$48.handleLoginError((StudentAbstarctWebViewFragment$48) this.state[0], Conversions.intValue(this.state[1]), (String) this.state[2], (JoinPoint) this.state[3]);
        return null;
    }
}
