/*
 * Runs the success body of the scan-number check under the aspect's around advice. It casts state
 * slot 1 to ApiResponseData, as onApiCompleted placed it there.
 */
package com.Vellavio.mobile.homework.middle.activity;

import com.sybelio.network.api.ApiResponseData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleInputScanCodeActivity$3$AjcClosure1 extends AroundClosure {

    public MiddleInputScanCodeActivity$3$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        MiddleInputScanCodeActivity$3.onApiCompletedBody((MiddleInputScanCodeActivity$3) this.state[0], (ApiResponseData) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
