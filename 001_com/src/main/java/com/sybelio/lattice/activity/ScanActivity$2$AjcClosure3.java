/*
 * Closure for the disconnected callback: run casts the stored {connection, name, join point} back
 * in that order, passes them to adviceOnServiceDisconnected and returns null.
 */
package com.sybelio.lattice.activity;

import android.content.ComponentName;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ScanActivity$2$AjcClosure3 extends AroundClosure {
    public ScanActivity$2$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ScanActivity$2.adviceOnServiceDisconnected((ScanActivity$2) state[0], (ComponentName) state[1], (JoinPoint) state[2]);
        return null;
    }
}
