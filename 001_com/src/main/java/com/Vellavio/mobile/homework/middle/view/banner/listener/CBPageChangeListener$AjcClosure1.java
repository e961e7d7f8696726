/*
 * Around closure whose run unpacks the listener, the boxed scroll state and the join point from
 * its state array in that order, then calls the static scroll-state dispatch.
 */
package com.Vellavio.mobile.homework.middle.view.banner.listener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CBPageChangeListener$AjcClosure1 extends AroundClosure {
    public CBPageChangeListener$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CBPageChangeListener.dispatchScrollStateChanged((CBPageChangeListener) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
