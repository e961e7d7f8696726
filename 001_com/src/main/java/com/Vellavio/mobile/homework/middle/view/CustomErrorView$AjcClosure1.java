/*
 * Carries the view, the boxed drawable id and the join point for setImgIcon. Running it unboxes
 * the id with Conversions.intValue and calls setIconResource_aroundBody0.
 */
package com.Vellavio.mobile.homework.middle.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CustomErrorView$AjcClosure1 extends AroundClosure {
    public CustomErrorView$AjcClosure1(Object[] args) {
        super(args);
    }

    /**
     * The args parameter is ignored; the captured state is used.
     */
    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        Object[] state = this.state;
        CustomErrorView.setIconResource_aroundBody0((CustomErrorView) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
