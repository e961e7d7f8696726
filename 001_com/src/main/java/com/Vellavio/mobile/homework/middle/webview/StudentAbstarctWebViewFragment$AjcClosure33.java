/*
 * Closure for getLocationDetailFailedBody. The int argument is stored boxed in state[1] and
 * unboxed through Conversions.intValue before the call; the fragment is at index 0 and the join
 * point at index 2.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class StudentAbstarctWebViewFragment$AjcClosure33 extends AroundClosure {
    public StudentAbstarctWebViewFragment$AjcClosure33(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        StudentAbstarctWebViewFragment.getLocationDetailFailedBody((StudentAbstarctWebViewFragment) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
