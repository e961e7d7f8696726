/*
 * Around-advice closure for onSaveInstanceState: run unpacks the activity, the output Bundle and
 * the JoinPoint, calls onSaveInstanceState_aroundBody4, and returns null because the callback is
 * void.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleClassSeleActivity$AjcClosure13 extends AroundClosure {
    public MiddleClassSeleActivity$AjcClosure13(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleClassSeleActivity.onSaveInstanceState_aroundBody4((MiddleClassSeleActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
