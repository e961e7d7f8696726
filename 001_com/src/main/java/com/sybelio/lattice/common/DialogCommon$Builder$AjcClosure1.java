/*
 * Closure through which the advice runs setContentView's body: run unpacks state as builder, view
 * and join point, and returns the builder from applyContentView.
 */
package com.sybelio.lattice.common;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DialogCommon$Builder$AjcClosure1 extends AroundClosure {
    public DialogCommon$Builder$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return DialogCommon.Builder.applyContentView((DialogCommon.Builder) state[0], (View) state[1], (JoinPoint) state[2]);
    }
}
