/*
 * Closure given to the around advice for StudentAbstarctWebViewFragment$23; run casts state[0] to
 * that runnable and state[1] to JoinPoint, passes both to runBody, and returns null.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentAbstarctWebViewFragment$23$AjcClosure1 extends AroundClosure {
    public StudentAbstarctWebViewFragment$23$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        StudentAbstarctWebViewFragment$23.runBody((StudentAbstarctWebViewFragment$23) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
