/*
 * Closure for openSecondWebviewBody. It unpacks the fragment from state[0], the String argument
 * from state[1] and the join point from state[2], and returns null to the aspect.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentAbstarctWebViewFragment$AjcClosure15 extends AroundClosure {
    public StudentAbstarctWebViewFragment$AjcClosure15(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        StudentAbstarctWebViewFragment.openSecondWebviewBody((StudentAbstarctWebViewFragment) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
