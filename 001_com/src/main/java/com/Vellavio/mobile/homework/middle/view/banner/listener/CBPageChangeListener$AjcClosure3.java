/*
 * Around closure whose run reads five state slots (listener, position, offset, offset in pixels,
 * join point) and passes them to the static page-scrolled dispatch, unboxing the numbers.
 */
package com.Vellavio.mobile.homework.middle.view.banner.listener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CBPageChangeListener$AjcClosure3 extends AroundClosure {
    public CBPageChangeListener$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CBPageChangeListener.dispatchPageScrolled((CBPageChangeListener) state[0], Conversions.intValue(state[1]), Conversions.floatValue(state[2]), Conversions.intValue(state[3]), (JoinPoint) state[4]);
        return null;
    }
}
