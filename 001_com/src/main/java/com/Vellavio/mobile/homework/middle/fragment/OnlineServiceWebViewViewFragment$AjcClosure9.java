/*
 * Around closure for onResume: running it hands the fragment and JoinPoint in its state to
 * onResumeAdvice, which calls the superclass onResume and starts the duration report.
 */
package com.Vellavio.mobile.homework.middle.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnlineServiceWebViewViewFragment$AjcClosure9 extends AroundClosure {
    public OnlineServiceWebViewViewFragment$AjcClosure9(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The order matches the {this, point} array from onResume.
        com.Vellavio.mobile.homework.middle.fragment.OnlineServiceWebViewViewFragment.onResumeAdvice((com.Vellavio.mobile.homework.middle.fragment.OnlineServiceWebViewViewFragment)state[0],(JoinPoint)state[1]);
        return null;
    }
}
