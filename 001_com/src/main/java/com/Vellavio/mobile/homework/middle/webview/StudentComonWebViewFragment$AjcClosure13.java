/*
 * Closure for onBackPressed that carries the fragment and its join point into backPressedAdvice.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentComonWebViewFragment$AjcClosure13 extends AroundClosure {
    public StudentComonWebViewFragment$AjcClosure13(Object[] args) {
        super(args);
    }

    @Override
    public java.lang.Object run(java.lang.Object[] args) {
        Object[] state = this.state;
        // Index 0 is the fragment and index 1 the join point, as built in onBackPressed.
        StudentComonWebViewFragment.backPressedAdvice((StudentComonWebViewFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
