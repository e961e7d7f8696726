/*
 * Closure passed to the SafeAspectJ around advice by PermissionAppConfirmDialog.onClick; run casts
 * its state back to dialog, view and join point and calls onClickBody.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PermissionAppConfirmDialog$OnClickClosure extends AroundClosure {
    public PermissionAppConfirmDialog$OnClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        PermissionAppConfirmDialog.onClickBody((PermissionAppConfirmDialog) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
