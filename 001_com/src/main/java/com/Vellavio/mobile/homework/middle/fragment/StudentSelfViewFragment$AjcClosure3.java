/*
 * Around-advice closure for onResume: run forwards the fragment at state[0] and the join point at
 * state[1] to onResumeBody, and returns null for the void method.
 */
package com.Vellavio.mobile.homework.middle.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentSelfViewFragment$AjcClosure3 extends AroundClosure {
    public StudentSelfViewFragment$AjcClosure3(Object[] os) {
        super(os);
    }

    @Override
    public Object run(Object[] os) {
        Object[] state = this.state;
        StudentSelfViewFragment.onResumeBody((StudentSelfViewFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
