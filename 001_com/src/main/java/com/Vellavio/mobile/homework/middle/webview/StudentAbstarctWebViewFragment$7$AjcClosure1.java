/*
 * Around-closure whose run ignores its args parameter and reads the constructor's state array,
 * using slot 0 as the reload runnable and slot 1 as its join point. It calls
 * StudentAbstarctWebViewFragment$7.refreshPage.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentAbstarctWebViewFragment$7$AjcClosure1 extends AroundClosure {
    public StudentAbstarctWebViewFragment$7$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        StudentAbstarctWebViewFragment$7.refreshPage((StudentAbstarctWebViewFragment$7) state[0], (JoinPoint) state[1]);
        return null;
    }
}
