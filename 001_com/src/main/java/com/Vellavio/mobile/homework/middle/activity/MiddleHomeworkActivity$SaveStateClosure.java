/*
 * Passes the stored activity and outgoing state bundle to MiddleHomeworkActivity.saveStateAdvice
 * when SafeAspectJ proceeds.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleHomeworkActivity$SaveStateClosure extends AroundClosure {


    public MiddleHomeworkActivity$SaveStateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;

        // state[1] is the outState bundle that onSaveInstanceState received, and it reaches the
        // superclass unchanged.
        MiddleHomeworkActivity.saveStateAdvice((MiddleHomeworkActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
