/*
 * Closure for the advised onCreate: it casts state slots to the activity, the saved Bundle and the
 * join point, in that order, then calls onCreateBody and returns null, since onCreate is void.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleEyeProtoctActivity$CreateClosure extends AroundClosure {
    public MiddleEyeProtoctActivity$CreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleEyeProtoctActivity.onCreateBody((MiddleEyeProtoctActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
