/*
 * An AroundClosure for setLeftIconColor. Its run ignores its argument and calls tintLeftIcon with
 * the header from slot 0, the Integer in slot 1 unboxed by Conversions.intValue, and the
 * JoinPoint.
 */
package com.Vellavio.mobile.homework.middle.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleCommonWebViewHeader$AjcClosure5 extends AroundClosure {

    public MiddleCommonWebViewHeader$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleCommonWebViewHeader.tintLeftIcon((MiddleCommonWebViewHeader) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
