/*
 * Around-closure whose state array holds the view, a name string and a join point in that order;
 * run unpacks them, calls applyFunctionName and returns null.
 */
package com.Vellavio.mobile.homework.middle.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleLearnBottomFunctionView$AjcClosure1 extends AroundClosure {
    public MiddleLearnBottomFunctionView$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleLearnBottomFunctionView.applyFunctionName((MiddleLearnBottomFunctionView) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }

}
