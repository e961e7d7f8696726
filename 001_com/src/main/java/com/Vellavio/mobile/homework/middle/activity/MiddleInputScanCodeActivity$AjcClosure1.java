/*
 * Runs the activity's real onCreate steps under the aspect's around advice. It passes along the
 * activity, the saved bundle and the join point from the state array that onCreate filled.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleInputScanCodeActivity$AjcClosure1 extends AroundClosure {

    public MiddleInputScanCodeActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        MiddleInputScanCodeActivity.onCreateBody((MiddleInputScanCodeActivity) this.state[0], (Bundle) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
