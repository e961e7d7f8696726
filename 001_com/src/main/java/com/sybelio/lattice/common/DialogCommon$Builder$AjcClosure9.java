/*
 * Runs the resource-id form of setNegativeButton for the advice. State holds builder, boxed id,
 * listener and join point. Conversions.intValue unboxes the id before applyNegativeButtonId
 * resolves it to text.
 */
package com.sybelio.lattice.common;

import android.content.DialogInterface;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class DialogCommon$Builder$AjcClosure9 extends AroundClosure {
    public DialogCommon$Builder$AjcClosure9(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return DialogCommon.Builder.applyNegativeButtonId((DialogCommon.Builder) state[0], Conversions.intValue(state[1]), (DialogInterface.OnClickListener) state[2], (JoinPoint) state[3]);
    }
}
