/*
 * AspectJ around closure for the cancel click. run unpacks the stored state (listener, view, join
 * point) and calls MiddleShareUrlDialog$1.dismissDialog, so the advice can go on to the real body.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleShareUrlDialog$1$AjcClosure1 extends AroundClosure {
    public MiddleShareUrlDialog$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        MiddleShareUrlDialog$1.dismissDialog((MiddleShareUrlDialog$1) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
