/*
 * Lets AspectJ around advice go on to MainActivity.handleWindowFocusChanged with the captured
 * activity and focus flag.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class HandleWindowFocusChangedClosure extends AroundClosure {
    public HandleWindowFocusChangedClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Conversions.booleanValue unboxes the focus flag stored in slot 1, and the run argument
        // array is not used.
        MainActivity.handleWindowFocusChanged((MainActivity) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
