/*
 * Closure for the sleep-time button click: run casts the stored listener, view and join point
 * back, calls ScanActivity$5$2.adviceEditSleepTime and returns null.
 */
package com.sybelio.lattice.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ScanActivity$5$2$AjcClosure1 extends AroundClosure {
    public ScanActivity$5$2$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ScanActivity$5$2.adviceEditSleepTime((ScanActivity$5$2) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
