/*
 * Around-closure whose run ignores its args parameter and reads the constructor's state array,
 * using slot 0 as the StudentAbstarctWebViewFragment$8 runnable and slot 1 as its join point. It
 * passes both to openServiceWebView_aroundBody0 and always returns null.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentAbstarctWebViewFragment$8$AjcClosure1 extends AroundClosure {
    public StudentAbstarctWebViewFragment$8$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        StudentAbstarctWebViewFragment$8.openServiceWebView_aroundBody0((StudentAbstarctWebViewFragment$8) state[0], (JoinPoint) state[1]);
        return null;
    }
}
