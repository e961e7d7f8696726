/*
 * Closure for the cancel path of the permission dialog. Its run reads the
 * MiddleHomeWorkRecordingFragment$3 listener, the dialog and the JoinPoint from state indices 0 to
 * 2, in the order onCancel packed them, and calls dismissPermissionDialogAdvice.
 */
package com.Vellavio.mobile.homework.middle.fragment;

import com.Vellavio.mobile.homework.middle.view.PermissionStudentRecordDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DismissPermissionDialogClosure extends AroundClosure {

    public DismissPermissionDialogClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleHomeWorkRecordingFragment$3.dismissPermissionDialogAdvice((MiddleHomeWorkRecordingFragment$3) state[0],
                (PermissionStudentRecordDialog) state[1], (JoinPoint) state[2]);
        return null;
    }
}
