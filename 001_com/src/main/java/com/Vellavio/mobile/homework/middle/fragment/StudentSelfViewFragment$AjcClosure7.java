/*
 * Around-advice closure for onViewCreated.
 */
package com.Vellavio.mobile.homework.middle.fragment;

import android.os.Bundle;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentSelfViewFragment$AjcClosure7 extends AroundClosure {
    public StudentSelfViewFragment$AjcClosure7(Object[] os) {
        super(os);
    }

    @Override
    public Object run(Object[] os) {
        Object[] state = this.state;
        // Reads the fragment, the created View, the saved Bundle and the join point from state
        // indices 0 to 3, the order onViewCreated packed them in, and calls onViewCreatedBody.
        StudentSelfViewFragment.onViewCreatedBody((StudentSelfViewFragment) state[0], (View) state[1], (Bundle) state[2],
                (JoinPoint) state[3]);
        return null;
    }
}
