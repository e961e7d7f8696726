/*
 * Around-advice closure for onCreate: run unpacks the activity, the saved-state Bundle and the
 * JoinPoint, calls onCreate_aroundBody0 to do the real setup, and returns null.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleClassSeleActivity$AjcClosure1 extends AroundClosure {
    public MiddleClassSeleActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleClassSeleActivity.onCreate_aroundBody0((MiddleClassSeleActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
