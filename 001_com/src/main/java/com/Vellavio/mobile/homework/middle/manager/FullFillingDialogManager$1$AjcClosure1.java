/*
 * Wraps the close-icon click of the first fill-number dialog as an AspectJ around-closure. Its run
 * method unpacks the stored listener, view and join point, then dismisses the dialog.
 */
package com.Vellavio.mobile.homework.middle.manager;

import android.view.View;

import org.aspectj.lang.JoinPoint;

public class FullFillingDialogManager$1$AjcClosure1 extends org.aspectj.runtime.internal.AroundClosure {

    public FullFillingDialogManager$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FullFillingDialogManager$1.dismissDialog((FullFillingDialogManager$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
