/*
 * Around-closure whose state array holds the layout, a boxed orientation and a join point; run
 * unboxes the orientation, calls applyOrientation and returns null.
 */
package com.Vellavio.mobile.homework.middle.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleLearnHeaderMsgLayout$AjcClosure1 extends AroundClosure {
    public MiddleLearnHeaderMsgLayout$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleLearnHeaderMsgLayout.applyOrientation((MiddleLearnHeaderMsgLayout) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }

}
