/*
 * Around closure whose run unpacks the listener, the boxed selected index and the join point from
 * its state array, then calls the static page-selected handler.
 */
package com.Vellavio.mobile.homework.middle.view.banner.listener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CBPageChangeListener$AjcClosure5 extends AroundClosure {
    public CBPageChangeListener$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CBPageChangeListener.notifyPageSelected((CBPageChangeListener) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
