/*
 * Closure for onCreateView that carries the fragment, inflater, container, saved state and join
 * point into createViewAdvice.
 */
package com.Vellavio.mobile.homework.middle.webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentComonWebViewFragment$AjcClosure1 extends AroundClosure {
    public StudentComonWebViewFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public java.lang.Object run(java.lang.Object[] args) {
        Object[] state = this.state;
        // Returns the inflated view as Object; onCreateView casts the advice result back to View.
        return StudentComonWebViewFragment.createViewAdvice((StudentComonWebViewFragment) state[0], (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}
