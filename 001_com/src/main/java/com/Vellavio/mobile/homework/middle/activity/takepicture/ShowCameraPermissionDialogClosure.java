/*
 * Lets AspectJ around advice proceed into showCameraPermissionDialog on the captured activity.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Around-advice closure that runs the original advised method body. */
public class ShowCameraPermissionDialogClosure extends AroundClosure {
    public ShowCameraPermissionDialogClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The args passed to run are unused; the call reads the activity from state[0] and the
        // join point from state[1].
        MiddleMathTakePictureActivity.showCameraPermissionDialog((MiddleMathTakePictureActivity) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
