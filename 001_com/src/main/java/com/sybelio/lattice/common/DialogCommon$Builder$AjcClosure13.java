/*
 * Runs the setTitleVision body for the advice. Conversions.booleanValue unboxes the flag stored in
 * state before applyTitleVisible. run returns null because that body returns nothing.
 */
package com.sybelio.lattice.common;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class DialogCommon$Builder$AjcClosure13 extends AroundClosure {
    public DialogCommon$Builder$AjcClosure13(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        DialogCommon.Builder.applyTitleVisible((DialogCommon.Builder) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
