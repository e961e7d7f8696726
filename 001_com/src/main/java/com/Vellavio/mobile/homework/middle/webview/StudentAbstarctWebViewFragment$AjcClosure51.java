/*
 * Closure for loginBySessionBody. It takes four state slots: the fragment, the String argument,
 * the int argument stored boxed and unboxed via Conversions.intValue, and the join point at index
 * 3.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class StudentAbstarctWebViewFragment$AjcClosure51 extends AroundClosure {
    public StudentAbstarctWebViewFragment$AjcClosure51(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        StudentAbstarctWebViewFragment.loginBySessionBody((StudentAbstarctWebViewFragment) state[0], (String) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
