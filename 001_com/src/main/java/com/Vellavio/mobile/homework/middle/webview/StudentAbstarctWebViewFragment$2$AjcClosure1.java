/*
 * Closure given to the around advice for the toast runnable; run unpacks its stored runnable and
 * join point, calls showToast and returns null.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentAbstarctWebViewFragment$2$AjcClosure1 extends AroundClosure {
    public StudentAbstarctWebViewFragment$2$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        StudentAbstarctWebViewFragment$2.showToast((StudentAbstarctWebViewFragment$2) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
