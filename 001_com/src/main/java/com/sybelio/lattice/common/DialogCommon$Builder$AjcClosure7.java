/*
 * Lets the advice run the text form of setPositiveButton: run reads builder, text, listener and
 * join point from state, in that order, and returns the builder.
 */
package com.sybelio.lattice.common;

import android.content.DialogInterface;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DialogCommon$Builder$AjcClosure7 extends AroundClosure {
    public DialogCommon$Builder$AjcClosure7(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return DialogCommon.Builder.applyPositiveButtonText((DialogCommon.Builder) state[0], (String) state[1], (DialogInterface.OnClickListener) state[2], (JoinPoint) state[3]);
    }
}
