/*
 * AspectJ around-advice closure for showPermissionAppConfirmDialog. run casts its state back to
 * the manager, context, listener and join point, in the order the manager packed them, and calls
 * the static method that builds and shows the dialog.
 */
package com.Vellavio.mobile.homework.middle.manager;

import android.content.Context;

import com.Vellavio.mobile.homework.middle.view.PermissionAppConfirmDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RemindDialogManager$AjcClosure1 extends AroundClosure {
    public RemindDialogManager$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RemindDialogManager.showPermissionAppConfirmDialogAdvice((RemindDialogManager) state[0],(Context) state[1],(PermissionAppConfirmDialog.DialogOnClickListener) state[2],(JoinPoint) state[3]);
        return null;
    }
}
