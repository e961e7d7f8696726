/*
 * Closure for the cancel button of the finish-or-restart dialog. Its run takes the
 * MiddleHomeWorkRecordingFragment$2 listener and JoinPoint from state and calls
 * dismissDialogAdvice, returning null.
 */
package com.Vellavio.mobile.homework.middle.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DismissDialogClosure extends AroundClosure {

    public DismissDialogClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleHomeWorkRecordingFragment$2.dismissDialogAdvice((MiddleHomeWorkRecordingFragment$2) state[0],
                (JoinPoint) state[1]);
        return null;
    }
}
