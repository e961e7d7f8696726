/*
 * Closure for getLocationBody. It takes the fragment from state[0] and the join point from
 * state[1], ignores run's own args and returns null because the body is void.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentAbstarctWebViewFragment$AjcClosure19 extends AroundClosure {
    public StudentAbstarctWebViewFragment$AjcClosure19(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        StudentAbstarctWebViewFragment.getLocationBody((StudentAbstarctWebViewFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
