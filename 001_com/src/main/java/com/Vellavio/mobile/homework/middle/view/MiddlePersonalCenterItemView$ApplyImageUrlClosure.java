/*
 * Carries four state slots: the item view, an image URL string, a boxed default resource id and
 * the join point. On run it unboxes the id, calls applyFunctionImageUrl and returns null.
 */
package com.Vellavio.mobile.homework.middle.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddlePersonalCenterItemView$ApplyImageUrlClosure extends AroundClosure {
    public MiddlePersonalCenterItemView$ApplyImageUrlClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddlePersonalCenterItemView.applyFunctionImageUrl((MiddlePersonalCenterItemView) state[0], (String) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
