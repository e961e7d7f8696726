/*
 * Closure carrying the retry click listener, the clicked view and the join point, so the around
 * advice can proceed into StudentComonWebViewFragment$2.clickAdvice.
 */
package com.Vellavio.mobile.homework.middle.webview;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentComonWebViewFragment$2$AjcClosure1 extends AroundClosure {
    public StudentComonWebViewFragment$2$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public java.lang.Object run(java.lang.Object[] args) {
        Object[] state = this.state;
        // Slot order follows the array built in onClick: listener, then view, then join point.
        StudentComonWebViewFragment$2.clickAdvice((StudentComonWebViewFragment$2) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
