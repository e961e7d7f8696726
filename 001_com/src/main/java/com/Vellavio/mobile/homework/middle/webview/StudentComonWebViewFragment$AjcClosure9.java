/*
 * Closure for onClickBackListener that carries the fragment, the boxed type and the join point
 * into clickBackListenerAdvice.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class StudentComonWebViewFragment$AjcClosure9 extends AroundClosure {
    public StudentComonWebViewFragment$AjcClosure9(Object[] args) {
        super(args);
    }

    @Override
    public java.lang.Object run(java.lang.Object[] args) {
        Object[] state = this.state;
        // The type is stored boxed by Conversions.intObject, so Conversions.intValue unboxes it
        // back to the int that the advice compares with 0 and 1.
        StudentComonWebViewFragment.clickBackListenerAdvice((StudentComonWebViewFragment) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
