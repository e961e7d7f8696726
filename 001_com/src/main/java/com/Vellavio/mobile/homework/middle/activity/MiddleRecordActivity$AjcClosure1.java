/*
 * Carries the activity, its saved-state Bundle and the join point in an AspectJ around closure, so
 * SafeAspectJ's advice can later run the onCreate body.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleRecordActivity$AjcClosure1 extends AroundClosure {
    public MiddleRecordActivity$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The casts depend on the slot order of the array built in onCreate.
        MiddleRecordActivity.showRecordingFragment((MiddleRecordActivity)state[0], (Bundle)state[1], (JoinPoint)state[2]);
        return null;
    }
}
