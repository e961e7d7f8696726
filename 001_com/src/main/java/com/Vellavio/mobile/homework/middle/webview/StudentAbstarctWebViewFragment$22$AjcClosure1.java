/*
 * Closure given to the around advice for StudentAbstarctWebViewFragment$22; run casts both saved
 * slots back, calls noOp and returns null.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentAbstarctWebViewFragment$22$AjcClosure1 extends AroundClosure {
    public StudentAbstarctWebViewFragment$22$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        StudentAbstarctWebViewFragment$22.noOp((StudentAbstarctWebViewFragment$22) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
