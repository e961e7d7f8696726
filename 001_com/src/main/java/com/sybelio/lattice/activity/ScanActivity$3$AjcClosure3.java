/*
 * Closure for the unsynchronized-data callback: the percentage is stored boxed, so run unboxes it
 * with Conversions.floatValue before calling adviceUnsyncPercentage with the delegate and join
 * point.
 */
package com.sybelio.lattice.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ScanActivity$3$AjcClosure3 extends AroundClosure {
    public ScanActivity$3$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ScanActivity$3.adviceUnsyncPercentage((ScanActivity$3) state[0], Conversions.floatValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
