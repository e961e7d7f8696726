/*
 * Closure for the continue-to-use success callback: run casts the stored delegate and join point
 * back, calls adviceContinueSuccess and returns null.
 */
package com.sybelio.lattice.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ScanActivity$3$AjcClosure7 extends AroundClosure {
    public ScanActivity$3$AjcClosure7(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ScanActivity$3.adviceContinueSuccess((ScanActivity$3) state[0], (JoinPoint) state[1]);
        return null;
    }
}
