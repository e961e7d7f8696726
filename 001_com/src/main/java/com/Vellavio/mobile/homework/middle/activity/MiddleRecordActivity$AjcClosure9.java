/*
 * Around closure for onPause: run ignores the args the advice passes and calls onPauseBody with
 * the activity and join point captured in state.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleRecordActivity$AjcClosure9 extends AroundClosure {
    public MiddleRecordActivity$AjcClosure9(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleRecordActivity.onPauseBody((MiddleRecordActivity)state[0], (JoinPoint)state[1]);
        return null;
    }
}
