/*
 * Around closure for onResume: run ignores the args the advice passes and calls onResumeBody with
 * the activity and join point captured in state.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleRecordActivity$AjcClosure7 extends AroundClosure {
    public MiddleRecordActivity$AjcClosure7(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleRecordActivity.onResumeBody((MiddleRecordActivity)state[0], (JoinPoint)state[1]);
        return null;
    }
}
