/*
 * Lets AspectJ around advice go on to MainActivity.exitOnBackPressed, using the arguments captured
 * at construction.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ExitOnBackPressedClosure extends AroundClosure {
    public ExitOnBackPressedClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 0 must hold the activity and slot 1 the JoinPoint, or the casts throw.
        MainActivity.exitOnBackPressed((MainActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
