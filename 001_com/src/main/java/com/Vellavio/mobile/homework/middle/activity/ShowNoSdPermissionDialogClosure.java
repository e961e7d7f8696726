/*
 * Lets AspectJ around advice go on to MainActivity.showNoSdPermissionDialog, using the activity
 * and JoinPoint captured at construction.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShowNoSdPermissionDialogClosure extends AroundClosure {
    public ShowNoSdPermissionDialogClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Only this.state feeds the call, so the slot order must be the activity, then the
        // JoinPoint.
        MainActivity.showNoSdPermissionDialog((MainActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
