/*
 * Closure for the sync-mode callback: the mode is stored boxed, so run unboxes it with
 * Conversions.intValue before calling adviceSyncMode with the delegate and join point.
 */
package com.sybelio.lattice.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ScanActivity$3$AjcClosure5 extends AroundClosure {
    public ScanActivity$3$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ScanActivity$3.adviceSyncMode((ScanActivity$3) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
