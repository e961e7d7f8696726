/*
 * Closure that lets SafeAspectJ run the confirm action of MiddleHomeWorkRecordingFragment$1. Its
 * run unpacks the listener and JoinPoint that onClick stored and calls dismissAndFinishAdvice.
 */
package com.Vellavio.mobile.homework.middle.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DismissAndFinishClosure extends AroundClosure {

    public DismissAndFinishClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleHomeWorkRecordingFragment$1.dismissAndFinishAdvice((MiddleHomeWorkRecordingFragment$1) state[0],
                (JoinPoint) state[1]);
        return null;
    }
}
