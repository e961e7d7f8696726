/*
 * Lets AspectJ around advice go on to MainActivity.handleActivityResult with the request code,
 * result code and Intent captured at construction.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class HandleActivityResultClosure extends AroundClosure {
    public HandleActivityResultClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Conversions.intValue unboxes the two codes held in slots 1 and 2, and the run argument
        // array is ignored.
        MainActivity.handleActivityResult((MainActivity) state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), (Intent) state[3], (JoinPoint) state[4]);
        return null;
    }
}
