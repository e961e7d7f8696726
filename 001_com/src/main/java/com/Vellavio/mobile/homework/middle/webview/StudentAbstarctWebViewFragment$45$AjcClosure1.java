/*
 * Closure that SafeAspectJ runs for StudentAbstarctWebViewFragment$45.run. It passes state[0] as
 * the runnable and state[1] as its join point to openWebPage, then returns null.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentAbstarctWebViewFragment$45$AjcClosure1 extends AroundClosure {
    public StudentAbstarctWebViewFragment$45$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        StudentAbstarctWebViewFragment$45.openWebPage((StudentAbstarctWebViewFragment$45) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
