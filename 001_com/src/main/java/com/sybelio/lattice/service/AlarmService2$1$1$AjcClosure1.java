/*
 * Wraps the dialog button listener's arguments so that the SafeAspectJ around advice can go on
 * into the click body. The state array order must match the order that onClick packs it in.
 */
package com.sybelio.lattice.service;

import android.content.DialogInterface;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AlarmService2$1$1$AjcClosure1 extends AroundClosure {
    public AlarmService2$1$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Unpacks the listener, dialog, boxed button index and join point from the slots onClick
        // filled, and unboxes the index back to an int.
        AlarmService2$1$1.handleClick((AlarmService2$1$1)state[0], (DialogInterface)state[1], Conversions.intValue(state[2]), (JoinPoint)state[3]);
        return null;
    }
}
