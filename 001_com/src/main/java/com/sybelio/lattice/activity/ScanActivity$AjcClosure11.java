/*
 * Closure for onResume: run casts the stored activity and join point back and calls
 * ScanActivity.adviceOnResume, returning null.
 */
package com.sybelio.lattice.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ScanActivity$AjcClosure11 extends AroundClosure {
    public ScanActivity$AjcClosure11(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ScanActivity.adviceOnResume((ScanActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
