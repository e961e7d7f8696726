/*
 * Closure used by the around advice for the share runnable; run casts its saved state back, calls
 * openShare and returns null.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentAbstarctWebViewFragment$20$AjcClosure1 extends AroundClosure {
    public StudentAbstarctWebViewFragment$20$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        StudentAbstarctWebViewFragment$20.openShare((StudentAbstarctWebViewFragment$20) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
