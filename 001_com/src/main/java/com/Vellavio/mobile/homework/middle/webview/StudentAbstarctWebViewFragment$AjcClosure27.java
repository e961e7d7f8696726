/*
 * Closure for onPageLoadErrorBody. It uses the same layout as the page-success closure: fragment
 * at index 0, String at index 1, join point at index 2, with run's args ignored.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentAbstarctWebViewFragment$AjcClosure27 extends AroundClosure {
    public StudentAbstarctWebViewFragment$AjcClosure27(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        StudentAbstarctWebViewFragment.onPageLoadErrorBody((StudentAbstarctWebViewFragment) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
