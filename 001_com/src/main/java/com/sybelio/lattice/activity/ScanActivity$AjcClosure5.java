/*
 * Closure for onStart: run casts the stored activity and join point back and calls
 * ScanActivity.adviceOnStart, returning null.
 */
package com.sybelio.lattice.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ScanActivity$AjcClosure5 extends AroundClosure {
    public ScanActivity$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ScanActivity.adviceOnStart((ScanActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
