/*
 * Runs the error body of the scan-number check under the around advice. The error code arrives
 * boxed in slot 1 and is unboxed with Conversions.intValue before the call.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleInputScanCodeActivity$3$AjcClosure3 extends AroundClosure {

    public MiddleInputScanCodeActivity$3$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        MiddleInputScanCodeActivity$3.onApiErrorBody((MiddleInputScanCodeActivity$3) this.state[0], Conversions.intValue(this.state[1]), (String) this.state[2], (JoinPoint) this.state[3]);
        return null;
    }
}
