/*
 * Around-advice closure for onCreateView, the only closure in this set whose run returns a value.
 */
package com.Vellavio.mobile.homework.middle.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentSelfViewFragment$AjcClosure5 extends AroundClosure {
    public StudentSelfViewFragment$AjcClosure5(Object[] os) {
        super(os);
    }

    @Override
    public Object run(Object[] os) {
        Object[] state = this.state;
        // Returns the View from onCreateViewBody so onCreateView can cast the advice result back
        // to View; state holds the fragment, inflater, container, Bundle and join point in that
        // order.
        return StudentSelfViewFragment.onCreateViewBody((StudentSelfViewFragment) state[0], (LayoutInflater) state[1],
                (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}
