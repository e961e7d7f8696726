/*
 * Closure for the header-update runnable. It passes state[0] as the runnable and state[1] as its
 * join point to updateHeader, then returns null.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentAbstarctWebViewFragment$5$AjcClosure1 extends AroundClosure {
    public StudentAbstarctWebViewFragment$5$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        StudentAbstarctWebViewFragment$5.updateHeader((StudentAbstarctWebViewFragment$5) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
