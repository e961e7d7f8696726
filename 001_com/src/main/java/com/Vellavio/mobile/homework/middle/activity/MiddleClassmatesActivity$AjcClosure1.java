/*
 * Holds the activity, saved state Bundle and join point of an onCreate call; run passes them to
 * onCreateAdvice, which does the screen setup.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleClassmatesActivity$AjcClosure1 extends AroundClosure {
    public MiddleClassmatesActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleClassmatesActivity.onCreateAdvice((MiddleClassmatesActivity)state[0], (Bundle)state[1], (JoinPoint)state[2]);
        return null;
    }
}
