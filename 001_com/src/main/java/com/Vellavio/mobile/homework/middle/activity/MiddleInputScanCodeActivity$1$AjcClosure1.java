/*
 * Replays the back-click callback inside the SafeAspectJ around advice. It unpacks the saved
 * listener, the boxed type and the join point, then calls the static body.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleInputScanCodeActivity$1$AjcClosure1 extends AroundClosure {

    public MiddleInputScanCodeActivity$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state order must match the array built in onClickBackListener: listener, boxed int,
        // join point.
        MiddleInputScanCodeActivity$1.onClickBackBody((MiddleInputScanCodeActivity$1) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
