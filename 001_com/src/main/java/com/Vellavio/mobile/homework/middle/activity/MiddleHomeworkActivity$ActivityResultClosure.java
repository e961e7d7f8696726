/*
 * Unpacks the stored activity, request code, result code and intent, and hands them to
 * MiddleHomeworkActivity.activityResultAdvice when SafeAspectJ proceeds.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleHomeworkActivity$ActivityResultClosure extends AroundClosure {

    public MiddleHomeworkActivity$ActivityResultClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;

        // Both codes were boxed by Conversions.intObject and are unboxed here, so state[1] and
        // state[2] must hold Integers.
        MiddleHomeworkActivity.activityResultAdvice((MiddleHomeworkActivity) state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), (Intent) state[3], (JoinPoint) state[4]);
        return null;
    }
}
