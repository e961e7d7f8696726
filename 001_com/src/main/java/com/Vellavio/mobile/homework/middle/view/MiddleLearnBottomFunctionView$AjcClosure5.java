/*
 * Around-closure whose state array holds the view, a URL string and a join point in that order;
 * run unpacks them, calls applyFunctionImageUrl and returns null.
 */
package com.Vellavio.mobile.homework.middle.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleLearnBottomFunctionView$AjcClosure5 extends AroundClosure {
    public MiddleLearnBottomFunctionView$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleLearnBottomFunctionView.applyFunctionImageUrl((MiddleLearnBottomFunctionView) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }

}
