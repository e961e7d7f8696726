/*
 * Around-advice closure for onCancel: when the aspect proceeds, it takes the listener, dialog and
 * join point from state slots 0, 1 and 2 and calls dismissAndCallBack with them.
 */
package com.Vellavio.mobile.homework.middle.webview;

import com.Vellavio.mobile.homework.middle.view.PermissionStudentRecordDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentAbstarctWebViewFragment$36$AjcClosure3 extends AroundClosure {
    public StudentAbstarctWebViewFragment$36$AjcClosure3(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        StudentAbstarctWebViewFragment$36.dismissAndCallBack((StudentAbstarctWebViewFragment$36) this.state[0], (PermissionStudentRecordDialog) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
