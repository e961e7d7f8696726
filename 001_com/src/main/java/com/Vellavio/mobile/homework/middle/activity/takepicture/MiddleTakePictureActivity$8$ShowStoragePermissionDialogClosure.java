/*
 * Around closure for the storage-permission action: run casts state slots 0 to 2 to the action,
 * the List given to onAction and the join point, calls showStoragePermissionDialog, and returns
 * null.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleTakePictureActivity$8$ShowStoragePermissionDialogClosure extends AroundClosure {

    public MiddleTakePictureActivity$8$ShowStoragePermissionDialogClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleTakePictureActivity$8.showStoragePermissionDialog((MiddleTakePictureActivity$8) state[0], (List) (state[1]), (JoinPoint) (state[2]));
        return
                null;
    }
}
