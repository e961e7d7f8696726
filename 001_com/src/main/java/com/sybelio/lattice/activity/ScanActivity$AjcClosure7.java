/*
 * Closure for onDestroy: run casts the stored activity and join point back and calls
 * ScanActivity.adviceOnDestroy, returning null.
 */
package com.sybelio.lattice.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ScanActivity$AjcClosure7 extends AroundClosure {
    public ScanActivity$AjcClosure7(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ScanActivity.adviceOnDestroy((ScanActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
