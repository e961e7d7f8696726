/*
 * Around closure for onBackPressed: when the advice proceeds, run calls noOpBackPressed, so a back
 * press never reaches the superclass and returns null.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleRecordActivity$AjcClosure3 extends AroundClosure {
    public MiddleRecordActivity$AjcClosure3(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleRecordActivity.noOpBackPressed((MiddleRecordActivity)state[0], (JoinPoint)state[1]);
        return null;
    }
}
