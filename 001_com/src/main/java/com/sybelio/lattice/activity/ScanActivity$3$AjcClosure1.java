/*
 * Closure for the firmware callback: run casts the stored delegate, version string and join point
 * back and passes them to adviceFirmwareVersion, returning null.
 */
package com.sybelio.lattice.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ScanActivity$3$AjcClosure1 extends AroundClosure {
    public ScanActivity$3$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ScanActivity$3.adviceFirmwareVersion((ScanActivity$3) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
