/*
 * Around closure for onDestroy: run ignores the args the advice passes and calls onDestroyBody
 * with the activity and join point held in state.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleRecordActivity$AjcClosure11 extends AroundClosure {
    public MiddleRecordActivity$AjcClosure11(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The casts depend on the slot order set in onDestroy.
        MiddleRecordActivity.onDestroyBody((MiddleRecordActivity)state[0], (JoinPoint)state[1]);
        return null;
    }
}
