/*
 * Closure for the confirm path of the permission dialog. Its run reads the
 * MiddleHomeWorkRecordingFragment$3 listener, the dialog and the JoinPoint from state and calls
 * openWebViewAdvice, which opens the help page.
 */
package com.Vellavio.mobile.homework.middle.fragment;

import com.Vellavio.mobile.homework.middle.view.PermissionStudentRecordDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OpenWebViewClosure extends AroundClosure {

    public OpenWebViewClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleHomeWorkRecordingFragment$3.openWebViewAdvice((MiddleHomeWorkRecordingFragment$3) state[0],
                (PermissionStudentRecordDialog) state[1], (JoinPoint) state[2]);
        return null;
    }
}
