/*
 * Closure for onCreate: run casts the stored activity, saved-state Bundle and join point back and
 * passes them to ScanActivity.adviceOnCreate, returning null.
 */
package com.sybelio.lattice.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ScanActivity$AjcClosure1 extends AroundClosure {
    public ScanActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ScanActivity.adviceOnCreate((ScanActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
