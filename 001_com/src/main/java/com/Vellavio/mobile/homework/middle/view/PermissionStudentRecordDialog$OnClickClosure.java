/*
 * Closure for PermissionStudentRecordDialog.onClick: when the around advice runs it, run reads
 * state in the order onClick packed it and calls onClickBody.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PermissionStudentRecordDialog$OnClickClosure extends AroundClosure {
    public PermissionStudentRecordDialog$OnClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        PermissionStudentRecordDialog.onClickBody((PermissionStudentRecordDialog) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
