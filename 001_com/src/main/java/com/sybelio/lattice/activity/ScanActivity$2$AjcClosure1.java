/*
 * Closure for the connected callback: the constructor stores {connection, name, binder, join
 * point} as state, and run casts them back in that order into adviceOnServiceConnected and returns
 * null.
 */
package com.sybelio.lattice.activity;

import android.content.ComponentName;
import android.os.IBinder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ScanActivity$2$AjcClosure1 extends AroundClosure {
    public ScanActivity$2$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ScanActivity$2.adviceOnServiceConnected((ScanActivity$2) state[0], (ComponentName) state[1], (IBinder) state[2], (JoinPoint) state[3]);
        return null;
    }
}
