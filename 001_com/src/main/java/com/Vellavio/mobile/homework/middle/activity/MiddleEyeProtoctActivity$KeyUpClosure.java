/*
 * Closure for the advised onKeyUp: it unboxes the key code in slot 1 and calls onKeyUpBody. It
 * then boxes that boolean result, which onKeyUp unboxes again from the value the advice returns.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.view.KeyEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleEyeProtoctActivity$KeyUpClosure extends AroundClosure {
    public MiddleEyeProtoctActivity$KeyUpClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return Conversions.booleanObject(MiddleEyeProtoctActivity.onKeyUpBody((MiddleEyeProtoctActivity) state[0],
                Conversions.intValue(state[1]), (KeyEvent) state[2], (JoinPoint) state[3]));
    }
}
