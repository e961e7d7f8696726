/*
 * Holds one setOrientation call's receiver, boxed orientation and JoinPoint as state, and when run
 * unboxes the int and calls setOrientationAdvice.
 */
package com.Vellavio.mobile.homework.middle.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SetOrientationClosure extends AroundClosure {
    public SetOrientationClosure(Object[] args) {
        super(args);
    }

    /**
     * This reads state rather than args and returns null for the void call.
     */
    @Override
    public Object run(Object[] args) {
        CustomDecoration.setOrientationAdvice((CustomDecoration) this.state[0], Conversions.intValue(this.state[1]), (JoinPoint) this.state[2]);
        return null;
    }
}
