/*
 * Keeps the item view, a boxed visibility value and the join point. run unboxes the value and
 * calls applyFunctionShow, which passes it to setVisibility on the show icon, then returns null.
 */
package com.Vellavio.mobile.homework.middle.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddlePersonalCenterItemView$ApplyShowClosure extends AroundClosure {
    public MiddlePersonalCenterItemView$ApplyShowClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddlePersonalCenterItemView.applyFunctionShow((MiddlePersonalCenterItemView) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
