/*
 * The closure state is the item view, a boxed int resource id and the join point. run unboxes the
 * id with Conversions.intValue, hands all three to applyFunctionImage, and returns null because
 * the setter is void.
 */
package com.Vellavio.mobile.homework.middle.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddlePersonalCenterItemView$ApplyImageClosure extends AroundClosure {
    public MiddlePersonalCenterItemView$ApplyImageClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddlePersonalCenterItemView.applyFunctionImage((MiddlePersonalCenterItemView) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
