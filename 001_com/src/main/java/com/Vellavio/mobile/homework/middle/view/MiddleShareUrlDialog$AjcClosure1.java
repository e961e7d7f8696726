/*
 * AspectJ around closure for the dialog's onCreate. run casts the stored state back to the dialog,
 * the saved Bundle and the join point, and calls onCreate_aroundBody0 with them.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleShareUrlDialog$AjcClosure1 extends AroundClosure {
    public MiddleShareUrlDialog$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        MiddleShareUrlDialog.onCreate_aroundBody0((MiddleShareUrlDialog) this.state[0], (Bundle) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
