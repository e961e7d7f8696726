/*
 * Closure for onCreateView, and the only one here that returns a value. Its run passes the
 * fragment, inflater, container, saved state and JoinPoint from state indices 0 to 4 to
 * inflateRecordingView and returns the resulting View.
 */
package com.Vellavio.mobile.homework.middle.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnCreateViewClosure extends AroundClosure {

    public OnCreateViewClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return MiddleHomeWorkRecordingFragment.inflateRecordingView((MiddleHomeWorkRecordingFragment) state[0],
                (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}
