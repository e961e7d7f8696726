/*
 * Holds a pending call to MiddleTakePictureActivity.showCameraPermissionDialog so that an around
 * advice can run it. The activity and the JoinPoint are read from state slots 0 and 1.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleTakePictureActivity$ShowCameraPermissionDialogClosure
extends AroundClosure {
    public MiddleTakePictureActivity$ShowCameraPermissionDialogClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The casts fail if the state array is packed in another order.
        MiddleTakePictureActivity.showCameraPermissionDialog((MiddleTakePictureActivity)state[0], (JoinPoint)state[1]);
        return null;
    }
}
