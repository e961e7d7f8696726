/*
 * Around-advice closure for onCreate: its run unpacks the fragment, the saved Bundle and the join
 * point from the shared state array, calls onCreateBody, and returns null.
 */
package com.Vellavio.mobile.homework.middle.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentSelfViewFragment$AjcClosure1 extends AroundClosure {
    public StudentSelfViewFragment$AjcClosure1(Object[] os) {
        super(os);
    }

    @Override
    public Object run(Object[] os) {
        Object[] state = this.state;
        StudentSelfViewFragment.onCreateBody((StudentSelfViewFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
