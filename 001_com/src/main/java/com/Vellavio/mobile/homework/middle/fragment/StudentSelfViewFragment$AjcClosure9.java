/*
 * Around-advice closure for onInterceptUrl: run hands the fragment, the intercepted URL string and
 * the join point from state[0], [1] and [2] to onInterceptUrlBody, and returns null.
 */
package com.Vellavio.mobile.homework.middle.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentSelfViewFragment$AjcClosure9 extends AroundClosure {
    public StudentSelfViewFragment$AjcClosure9(Object[] os) {
        super(os);
    }

    @Override
    public Object run(Object[] os) {
        Object[] state = this.state;
        StudentSelfViewFragment.onInterceptUrlBody((StudentSelfViewFragment) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
