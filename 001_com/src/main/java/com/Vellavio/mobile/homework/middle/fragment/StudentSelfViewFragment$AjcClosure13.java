/*
 * Around-advice closure for onDestroy: run passes the fragment at state[0] and the join point at
 * state[1] to onDestroyBody, and returns null because the method is void.
 */
package com.Vellavio.mobile.homework.middle.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentSelfViewFragment$AjcClosure13 extends AroundClosure {
    public StudentSelfViewFragment$AjcClosure13(Object[] os) {
        super(os);
    }

    @Override
    public Object run(Object[] os) {
        Object[] state = this.state;
        StudentSelfViewFragment.onDestroyBody((StudentSelfViewFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
