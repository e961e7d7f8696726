/*
 * Closure for onStop: run casts the stored activity and join point back and calls
 * ScanActivity.adviceOnStop, returning null.
 */
package com.sybelio.lattice.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ScanActivity$AjcClosure3 extends AroundClosure {
    public ScanActivity$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ScanActivity.adviceOnStop((ScanActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
