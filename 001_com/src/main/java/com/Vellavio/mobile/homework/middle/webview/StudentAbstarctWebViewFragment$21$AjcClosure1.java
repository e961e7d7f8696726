/*
 * Closure given to the around advice for StudentAbstarctWebViewFragment$21; run unpacks its saved
 * runnable and join point, calls noOp and returns null.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentAbstarctWebViewFragment$21$AjcClosure1 extends AroundClosure {
    public StudentAbstarctWebViewFragment$21$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        StudentAbstarctWebViewFragment$21.noOp((StudentAbstarctWebViewFragment$21) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
