/*
 * Closure for the fragment's onClick. Its run casts state back to fragment, view and JoinPoint, in
 * the order onClick packed them, and calls handleClickAdvice, returning null because the method is
 * void.
 */
package com.Vellavio.mobile.homework.middle.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnClickClosure extends AroundClosure {

    public OnClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleHomeWorkRecordingFragment.handleClickAdvice((MiddleHomeWorkRecordingFragment) state[0], (View) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
