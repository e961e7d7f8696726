/*
 * Closure for the activity's own onClick: run casts the stored activity, clicked view and join
 * point back and calls ScanActivity.adviceOnClick, returning null.
 */
package com.sybelio.lattice.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ScanActivity$AjcClosure9 extends AroundClosure {
    public ScanActivity$AjcClosure9(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ScanActivity.adviceOnClick((ScanActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
