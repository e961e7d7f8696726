/*
 * Closure for onViewCreated. Its run reads the fragment, view, saved state and JoinPoint from
 * state indices 0 to 3 and calls afterViewCreated, which binds the fragment's widgets.
 */
package com.Vellavio.mobile.homework.middle.fragment;

import android.os.Bundle;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnViewCreatedClosure extends AroundClosure {

    public OnViewCreatedClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleHomeWorkRecordingFragment.afterViewCreated((MiddleHomeWorkRecordingFragment) state[0], (View) state[1],
                (Bundle) state[2], (JoinPoint) state[3]);
        return null;
    }
}
