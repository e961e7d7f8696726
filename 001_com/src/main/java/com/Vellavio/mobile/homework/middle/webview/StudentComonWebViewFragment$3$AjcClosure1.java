/*
 * Closure carrying a StudentComonWebViewFragment$3 runnable and its join point, so the around
 * advice can proceed into that runnable's runAdvice.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentComonWebViewFragment$3$AjcClosure1 extends AroundClosure {
    public StudentComonWebViewFragment$3$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public java.lang.Object run(java.lang.Object[] args) {
        Object[] state = this.state;
        // Index 0 holds the runnable and index 1 the join point, as packed in run().
        StudentComonWebViewFragment$3.runAdvice((StudentComonWebViewFragment$3) state[0], (JoinPoint) state[1]);
        return null;
    }
}
