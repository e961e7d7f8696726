/*
 * Lets AspectJ around advice go on to MainActivity.initStatusBar, using the activity and JoinPoint
 * captured at construction.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class InitStatusBarClosure extends AroundClosure {
    public InitStatusBarClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 0 is the activity and slot 1 the JoinPoint, and run returns null afterwards.
        MainActivity.initStatusBar((MainActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
