/*
 * Closure for PermissionStudentRecordDialog.onCreate: when the around advice runs it, run reads
 * state in the order onCreate packed it and calls onCreateBody.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PermissionStudentRecordDialog$OnCreateClosure extends AroundClosure {
    public PermissionStudentRecordDialog$OnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        PermissionStudentRecordDialog.onCreateBody((PermissionStudentRecordDialog) this.state[0], (Bundle) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
