/*
 * Closure for the battery-label task: run casts the stored task and join point back, calls
 * ScanActivity$3$1.adviceRun with them and returns null.
 */
package com.sybelio.lattice.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ScanActivity$3$1$AjcClosure1 extends AroundClosure {
    public ScanActivity$3$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ScanActivity$3$1.adviceRun((ScanActivity$3$1) state[0], (JoinPoint) state[1]);
        return null;
    }
}
