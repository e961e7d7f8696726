/*
 * Runs the activity's click-handling body under the around advice. It unpacks the activity, the
 * clicked view and the join point in the same order onClick stored them.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleInputScanCodeActivity$AjcClosure3 extends AroundClosure {

    public MiddleInputScanCodeActivity$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        MiddleInputScanCodeActivity.onClickBody((MiddleInputScanCodeActivity) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
