/*
 * Around-closure whose state array holds the view, a boxed int resource id and a join point; run
 * unboxes the id with Conversions.intValue, passes all three to applyFunctionImageId and returns
 * null.
 */
package com.Vellavio.mobile.homework.middle.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleLearnBottomFunctionView$AjcClosure3 extends AroundClosure {
    public MiddleLearnBottomFunctionView$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleLearnBottomFunctionView.applyFunctionImageId((MiddleLearnBottomFunctionView) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }

}
