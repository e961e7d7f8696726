/*
 * Around-closure for the close icon of the routed dialog. Its run method casts the stored
 * listener, view and join point, calls dismissDialog, and returns null.
 */
package com.Vellavio.mobile.homework.middle.manager;

import android.view.View;

import org.aspectj.lang.JoinPoint;

public class FullFillingDialogManager$3$AjcClosure1 extends org.aspectj.runtime.internal.AroundClosure {

    public FullFillingDialogManager$3$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] state) {
        Object[] state1 = this.state;
        FullFillingDialogManager$3.dismissDialog((FullFillingDialogManager$3) state1[0], (View) state1[1], (JoinPoint) state1[2]);
        return null;
    }
}
