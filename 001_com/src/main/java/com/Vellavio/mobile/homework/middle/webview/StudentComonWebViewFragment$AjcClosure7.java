/*
 * Closure for the fragment's own onClick that carries the fragment, the clicked view and the join
 * point into iconClickAdvice.
 */
package com.Vellavio.mobile.homework.middle.webview;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentComonWebViewFragment$AjcClosure7 extends AroundClosure {
    public StudentComonWebViewFragment$AjcClosure7(Object[] args) {
        super(args);
    }

    @Override
    public java.lang.Object run(java.lang.Object[] args) {
        Object[] state = this.state;
        // The view at index 1 is matched by id inside iconClickAdvice.
        StudentComonWebViewFragment.iconClickAdvice((StudentComonWebViewFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
