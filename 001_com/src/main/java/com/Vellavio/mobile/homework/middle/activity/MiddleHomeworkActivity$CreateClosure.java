/*
 * Passes the stored activity and saved-state bundle to MiddleHomeworkActivity.createAdvice when
 * SafeAspectJ proceeds.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleHomeworkActivity$CreateClosure extends AroundClosure {


    public MiddleHomeworkActivity$CreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;

        // The bundle in state[1] is null on a first launch, and createAdvice uses that to decide
        // whether to request data.
        MiddleHomeworkActivity.createAdvice((MiddleHomeworkActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
