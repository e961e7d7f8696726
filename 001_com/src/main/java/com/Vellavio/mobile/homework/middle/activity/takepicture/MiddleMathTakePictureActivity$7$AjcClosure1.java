/*
 * Around-advice closure for the storage permission callback: run unpacks {action, permission list,
 * JoinPoint} from state[0..2] and calls showStoragePermissionDialog, returning null.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleMathTakePictureActivity$7$AjcClosure1 extends AroundClosure {
    public MiddleMathTakePictureActivity$7$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleMathTakePictureActivity$7.showStoragePermissionDialog((MiddleMathTakePictureActivity$7) state[0], (List) state[1], (JoinPoint) state[2]);
        return null;
    }
}
