/*
 * Runs the dialog confirm body under the AspectJ around advice. It reads the listener from state
 * slot 0 and the join point from slot 1, as onClick stores them.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleInputScanCodeActivity$2$AjcClosure1 extends AroundClosure {

    public MiddleInputScanCodeActivity$2$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        MiddleInputScanCodeActivity$2.onClickBody((MiddleInputScanCodeActivity$2) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
