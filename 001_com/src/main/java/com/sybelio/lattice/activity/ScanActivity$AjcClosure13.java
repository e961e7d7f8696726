/*
 * Closure for onPause: run casts the stored activity and join point back and calls
 * ScanActivity.adviceOnPause, returning null.
 */
package com.sybelio.lattice.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ScanActivity$AjcClosure13 extends AroundClosure {
    public ScanActivity$AjcClosure13(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ScanActivity.adviceOnPause((ScanActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
