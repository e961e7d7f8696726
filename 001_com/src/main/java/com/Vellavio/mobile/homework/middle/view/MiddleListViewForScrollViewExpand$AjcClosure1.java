/*
 * Around-closure whose state array holds the list view, boxed width and height specs and a join
 * point; run unboxes both specs, calls applyOnMeasure and returns null.
 */
package com.Vellavio.mobile.homework.middle.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleListViewForScrollViewExpand$AjcClosure1 extends AroundClosure {
    public MiddleListViewForScrollViewExpand$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleListViewForScrollViewExpand.applyOnMeasure((MiddleListViewForScrollViewExpand) state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), (JoinPoint) state[3]);
        return null;
    }

}
