/*
 * Closure for the enable-Bluetooth button: the state holds {listener, dialog, boxed which, join
 * point}. run unboxes which with Conversions.intValue and calls ScanActivity$6.adviceOnClick in
 * that order.
 */
package com.sybelio.lattice.activity;

import android.content.DialogInterface;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ScanActivity$6$AjcClosure1 extends AroundClosure {
    public ScanActivity$6$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ScanActivity$6.adviceOnClick((ScanActivity$6) state[0], (DialogInterface) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
