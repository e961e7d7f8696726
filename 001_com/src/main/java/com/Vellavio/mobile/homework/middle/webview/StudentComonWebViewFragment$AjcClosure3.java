/*
 * Closure for onViewCreated that carries the fragment, root view, saved state and join point into
 * viewCreatedAdvice.
 */
package com.Vellavio.mobile.homework.middle.webview;

import android.os.Bundle;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentComonWebViewFragment$AjcClosure3 extends AroundClosure {
    public StudentComonWebViewFragment$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public java.lang.Object run(java.lang.Object[] args) {
        Object[] state = this.state;
        // The saved state at index 2 may be null, as on a first creation.
        StudentComonWebViewFragment.viewCreatedAdvice((StudentComonWebViewFragment) state[0], (View) state[1], (Bundle) state[2], (JoinPoint) state[3]);
        return null;
    }
}
