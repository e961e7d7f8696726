/*
 * Closure that lets the around advice run the confirm-button click: run ignores its args, unpacks
 * state as listener, view and join point, calls dispatchClick and returns null.
 */
package com.sybelio.lattice.common;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DialogCommon$Builder$1$AjcClosure1 extends AroundClosure {
    public DialogCommon$Builder$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        DialogCommon$Builder$1.dispatchClick((DialogCommon$Builder$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
